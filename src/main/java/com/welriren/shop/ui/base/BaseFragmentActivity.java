package com.welriren.shop.ui.base;

import android.app.Activity;

/**
 * A BaseActivity that hosts fragments and, like them, answers getActivity().
 */
public abstract class BaseFragmentActivity extends BaseActivity {

	public Activity getActivity() {
		return this;
	}
}
