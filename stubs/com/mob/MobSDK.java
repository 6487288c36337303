/*
 * Stand-in for MobSDK (com.mob), a service SDK that no registry here serves: it records the
 * policy grant and the init, and calls back onComplete.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

	public static Boolean policyGranted;
	public static Context initContext;

	public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
		policyGranted = granted;
		callback.onComplete(null);
	}

	public static void init(Context context) {
		initContext = context;
	}
}
