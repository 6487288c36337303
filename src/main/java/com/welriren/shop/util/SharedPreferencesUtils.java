/*
 * Reads and writes single values in the private "shop" preferences file. It picks the typed getter
 * or setter from the Java type of the default or the value.
 */
package com.welriren.shop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. A value is read as the type of its default: Boolean or String.
 */
public class SharedPreferencesUtils {
	private static final String FILE_NAME = "shop";

	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		}
		// Any default that is not a Boolean is cast to String, so another type throws
		// ClassCastException.
		return sp.getString(key, (String) defaultObject);
	}

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else {
			editor.putString(key, (String) object);
		}
		// apply changes the value in memory at once and writes it to disk in the background.
		editor.apply();
	}
}
