package com.welriren.shop.service.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.welriren.shop.ui.LoginActivity;
import com.welriren.shop.util.Contast;
import com.welriren.shop.util.LogUtils;
import com.welriren.shop.util.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a reply to the main thread: onResponse(String) for a 2xx body, otherwise onError, and
 * onAfter after either. A reply whose code is Contast.LOGIN_AGAIN opens LoginActivity instead of
 * onResponse; that login's UPDATEINFO broadcast then calls onLoginAgainSuccess once.
 */
public class ICStringCallback implements Callback {

	protected Context ctx;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ICStringCallback(Context ctx) {
		this.ctx = ctx;
	}

	public void onResponse(String response) {
	}

	public void onError(Call call, Exception e) {
		handleError(e);
	}

	public void onAfter() {
	}

	/**
	 * Called after the login that a LOGIN_AGAIN reply asked for; overridden to repeat the request.
	 */
	public void onLoginAgainSuccess() {
	}

	protected void handleError(Exception e) {
		LogUtils.e(e.getMessage());
		ToastUtils.show(ctx, "网络错误，请稍后再试");
	}

	@Override
	public void onFailure(final Call call, final IOException e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onError(call, e);
				onAfter();
			}
		});
	}

	@Override
	public void onResponse(final Call call, final Response response) throws IOException {
		final String body = response.body().string();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!response.isSuccessful()) {
					onError(call, new IOException("HTTP " + response.code()));
				} else if (isLoginAgain(body)) {
					loginAgain();
				} else {
					onResponse(body);
				}
				onAfter();
			}
		});
	}

	private boolean isLoginAgain(String body) {
		try {
			return new JSONObject(body).optInt("code") == Contast.LOGIN_AGAIN;
		} catch (JSONException e) {
			return false;
		}
	}

	private void loginAgain() {
		final Context app = ctx.getApplicationContext();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				app.unregisterReceiver(this);
				onLoginAgainSuccess();
			}
		}, new IntentFilter(Contast.UPDATEINFO));
		ctx.startActivity(new Intent(ctx, LoginActivity.class));
	}
}
