/*
 * Reads an account and a password and checks that both are filled in. It then sends them through
 * send() under a progress dialog and reacts to the reply's code through done(). Subclasses change
 * only the button text, send() and done(), as ForgetPwdActivity does for resetpwd.
 */
package com.welriren.shop.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welriren.shop.R;
import com.welriren.shop.service.LoginService;
import com.welriren.shop.service.base.ICStringCallback;
import com.welriren.shop.ui.base.BaseActivity;
import com.welriren.shop.util.LogUtils;
import com.welriren.shop.util.ToastUtils;

import org.json.JSONObject;

/**
 * Registration: an account and a password, POSTed to register. On code 0 the account name goes
 * back to LoginActivity with RESULT_OK; any other code shows the server's "msg".
 */
public class RegActivity extends BaseActivity implements View.OnClickListener {

	EditText edit_username;
	EditText edit_pwd;
	Button btn_ok;

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_reg;
	}

	@Override
	protected void init() {
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setText("注册");
	}

	@Override
	public void onClick(View view) {
		// Only the back button leaves; any other clicked view submits the form.
		if (view.getId() == R.id.iv_back) {
			finish();
			return;
		}
		final String username = edit_username.getText().toString().trim();
		// Input is trimmed first, so a field of spaces alone counts as empty.
		if (username.equals("")) {
			ToastUtils.show(this, "请输入账户");
			return;
		}
		String pwd = edit_pwd.getText().toString().trim();
		if (pwd.equals("")) {
			ToastUtils.show(this, "请输入密码");
			return;
		}
		// The dialog closes in onAfter, which ICStringCallback runs after either a reply or an
		// error.
		showProgressHUD("正在提交……");
		send(username, pwd, new ICStringCallback(this) {
			@Override
			public void onAfter() {
				closeProgressHUD();
			}

			@Override
			public void onResponse(String json) {
				// A reply without an int "code", or a failed reply without "msg", throws and is
				// only logged.
				try {
					JSONObject jo = new JSONObject(json);
					if (jo.getInt("code") == 0) {
						done(username);
					} else {
						ToastUtils.show(ctx, jo.getString("msg"));
					}
				} catch (Exception e) {
					LogUtils.i(e.getMessage());
				}
			}
		});
	}

	/**
	 * Overridden to send the same form to another path.
	 */
	protected void send(String username, String pwd, ICStringCallback callback) {
		new LoginService().register(username, pwd, callback);
	}

	protected void done(String username) {
		setResult(RESULT_OK, new Intent().putExtra("username", username));
		finish();
	}
}
