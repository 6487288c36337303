package com.welriren.shop.application;

import android.app.Application;

import com.welriren.shop.db.DatabaseManager;

/**
 * Named in the manifest; opens the local database before any screen starts.
 */
public class ShopApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseManager.init(this);
	}
}
