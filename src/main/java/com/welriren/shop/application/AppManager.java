package com.welriren.shop.application;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities. BaseActivity adds each one in onCreate and takes it out in
 * onDestroy, so activitysize() is the number of open screens.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activityStack = new Stack<>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Takes the activity out of the stack and finishes it, unless it is finishing already.
	 */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.peek());
		}
	}

	public int activitysize() {
		return activityStack.size();
	}
}
