/*
 * Sends account requests to the login, register and resetpwd paths through one helper, which
 * builds a form body with the fields username and pwd.
 */
package com.welriren.shop.service;

import com.welriren.shop.service.base.BaseService;

import okhttp3.Callback;
import okhttp3.FormBody;

/**
 * Account requests: each POSTs the account name and password.
 */
public class LoginService extends BaseService {

	public void login(String username, String pwd, Callback callback) {
		post("login", username, pwd, callback);
	}

	public void register(String username, String pwd, Callback callback) {
		post("register", username, pwd, callback);
	}

	public void resetpwd(String username, String pwd, Callback callback) {
		post("resetpwd", username, pwd, callback);
	}

	private void post(String path, String username, String pwd, Callback callback) {
		// A non-null body makes BaseService send a POST.
		request(path, new FormBody.Builder().add("username", username).add("pwd", pwd).build(), callback);
	}
}
