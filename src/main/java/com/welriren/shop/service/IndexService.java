/*
 * Sends the three home page requests. Each passes a null body, so BaseService sends it as a GET to
 * the base URL plus the path.
 */
package com.welriren.shop.service;

import com.welriren.shop.service.base.BaseService;

import okhttp3.Callback;

/**
 * The home page's requests.
 */
public class IndexService extends BaseService {

	public void getBanner(Callback callback) {
		request("banner", null, callback);
	}

	public void getIndexData(Callback callback) {
		request("index", null, callback);
	}

	public void getType_new(Callback callback) {
		request("type_new", null, callback);
	}
}
