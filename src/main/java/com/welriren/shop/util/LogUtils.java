/*
 * Writes info and error logs under the tag "shop"; String.valueOf turns a null message into
 * "null".
 */
package com.welriren.shop.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "shop";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
