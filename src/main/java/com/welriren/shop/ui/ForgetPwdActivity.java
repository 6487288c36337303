package com.welriren.shop.ui;

import com.welriren.shop.service.LoginService;
import com.welriren.shop.service.base.ICStringCallback;
import com.welriren.shop.util.ToastUtils;

/**
 * Forgotten password: RegActivity's form, POSTed to resetpwd; on code 0 a toast and the screen
 * closes.
 */
public class ForgetPwdActivity extends RegActivity {

	@Override
	protected void init() {
		super.init();
		btn_ok.setText("重置密码");
	}

	@Override
	protected void send(String username, String pwd, ICStringCallback callback) {
		new LoginService().resetpwd(username, pwd, callback);
	}

	@Override
	protected void done(String username) {
		ToastUtils.show(this, "密码已重置");
		finish();
	}
}
