package com.welriren.shop.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.welriren.shop.application.AppManager;

/**
 * The base of every screen: onCreate sets getLayoutRes(), binds the views, joins AppManager's
 * stack, sets ctx and calls init(); onDestroy unbinds and leaves the stack.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context ctx;
	private ProgressDialog progressHUD;

	protected abstract int getLayoutRes();

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());
		ButterKnife.bind(this);
		AppManager.getAppManager().addActivity(this);
		ctx = this;
		init();
	}

	protected void setStatusBarColor(int colorRes) {
		getWindow().setStatusBarColor(getResources().getColor(colorRes));
	}

	protected void showProgressHUD(String msg) {
		progressHUD = ProgressDialog.show(this, null, msg);
	}

	protected void closeProgressHUD() {
		if (progressHUD != null) {
			progressHUD.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
}
