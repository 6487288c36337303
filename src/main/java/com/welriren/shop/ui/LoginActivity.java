/*
 * Login screen: reads an account name and password, sends them through LoginService, and on a
 * success code stores the returned account locally and leaves the screen. Clicks on the register
 * link, the forgot-password link and the login button all go through the one onClick switch.
 * Registration is started for a result with request code 1, and onActivityResult uses that code to
 * copy the new username into the name field. When AppManager counts this as the only open
 * activity, leaving the screen first starts MainActivity.
 */
package com.welriren.shop.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.welriren.shop.R;
import com.welriren.shop.application.AppManager;
import com.welriren.shop.db.DatabaseManager;
import com.welriren.shop.entity.Account;
import com.welriren.shop.service.LoginService;
import com.welriren.shop.service.base.ICStringCallback;
import com.welriren.shop.ui.base.BaseActivity;
import com.welriren.shop.util.Contast;
import com.welriren.shop.util.LogUtils;
import com.welriren.shop.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	@Bind(R.id.tv_register)
	TextView tv_register;
	@Bind(R.id.tv_forgetpwd)
	TextView tv_forgetpwd;
	@Bind(R.id.btn_login)
	Button btn_login;
	@Bind(R.id.edit_pwd)
	EditText edit_pwd;
	@Bind(R.id.edit_username)
	EditText edit_username;

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_login;
	}

	@Override
	protected void init() {
		setStatusBarColor(R.color.bottom_color);
		// Setting this activity as the listener sends all three clicks through onClick below.
		tv_register.setOnClickListener(this);
		tv_forgetpwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				Login();
				break;
			case R.id.iv_back:
				// With one activity or fewer on the AppManager stack, finishing alone would leave
				// nothing open, so MainActivity is started first.
				if(AppManager.getAppManager().activitysize()<=1){
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
				}
				AppManager.getAppManager().finishActivity(this);
				break;
			case R.id.tv_forgetpwd:
				startActivity(new Intent(LoginActivity.this,ForgetPwdActivity.class));
				break;
			case R.id.tv_register:
				// Request code 1 is what onActivityResult checks to take the username back from
				// RegActivity.
				startActivityForResult(new Intent(LoginActivity.this,RegActivity.class),1);
				break;
			default:
				break;
		}
	}

	private void Login() {
		String username=edit_username.getText().toString().trim();
		// The input is trimmed first, so text made only of whitespace counts as empty and stops
		// here with a toast.
		if (username==null || username.equals("")){
			ToastUtils.show(this, "请输入账户");
			return;
		}
		String pwd=edit_pwd.getText().toString().trim();
		if (pwd==null || pwd.equals("")){
			ToastUtils.show(this, "请输入密码");
			return;
		}
		// The progress indicator opened here is closed in both onError and onResponse.
		showProgressHUD("正在登陆……");

		new LoginService().login(username, pwd, new ICStringCallback(this) {
			@Override
			public void onError(Call call, Exception e) {
				super.onError(call, e);
				closeProgressHUD();
			}

			@Override
			public void onResponse(String json) {
				super.onResponse(json);
				closeProgressHUD();
				LogUtils.i(json);
				try {
					JSONObject jo=new JSONObject(json);
					// Only code 0 means success. org.json's opt methods give "" or 0 for absent
					// fields, while a missing code or a body that is not JSON throws and lands in
					// the catch below, which only logs.
					if (jo.getInt("code")==0){
						Account account=new Account();
						account.setName(jo.optString("name"));
						account.setId(jo.optInt("id"));
						account.setLevel(jo.optInt("level"));
						account.setImg_url(jo.optString("img_url"));
						account.setRemark(jo.optString("remark"));
						account.setBalance(jo.optString("balance"));
						account.setBondmoney(jo.optString("bondmoney"));
						account.setZfb_account(jo.optString("zfb_account"));
						account.setOnlycode(jo.optString("onlycode"));
						Intent intent=new Intent();
						intent.setAction(Contast.UPDATEINFO);
						ctx.sendBroadcast(intent);
						// Any stored Account rows are passed to deleteList before the new account
						// is inserted.
						if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
							DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
							DatabaseManager.getInstance().update(Account.class);
						}
						DatabaseManager.getInstance().insert(account);
						// When opened as the only activity, the screen starts MainActivity;
						// otherwise it reports RESULT_OK to whatever started it.
						if (AppManager.getAppManager().activitysize()<=1){
							startActivity(new Intent(LoginActivity.this, MainActivity.class));

						}else {
							setResult(RESULT_OK);
						}

						AppManager.getAppManager().finishActivity(LoginActivity.this);

					}else {
						ToastUtils.show(LoginActivity.this, jo.getString("msg"));
					}
				}catch (Exception e){
					LogUtils.i(e.getMessage());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only for RESULT_OK with request code 1, the register request.
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				String username=data.getStringExtra("username");
				edit_username.setText(username);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
