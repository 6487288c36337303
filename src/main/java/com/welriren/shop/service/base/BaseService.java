package com.welriren.shop.service.base;

import com.welriren.shop.util.Contast;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The one OkHttpClient of the app. A request goes to Contast's base URL plus its path: a POST
 * with a body, a GET without one.
 */
public class BaseService {
	private static final OkHttpClient client = new OkHttpClient();

	protected void request(String path, RequestBody body, Callback callback) {
		Request request = new Request.Builder().url(Contast.getApiUrl() + path)
				.method(body == null ? "GET" : "POST", body).build();
		client.newCall(request).enqueue(callback);
	}
}
