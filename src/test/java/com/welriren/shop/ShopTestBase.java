/*
 * Gives each test its own server and, after the test, asks AppManager to finish all activities
 * before stopping the server and clearing shop.api. register posts a form straight to the server
 * so a test can begin with an account, and waitFor steps the Robolectric looper while real threads
 * answer.
 */
package com.welriren.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mob.MobSDK;
import com.welriren.shop.application.AppManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/** Starts ShopServer on a free port and points the app's shop.api at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(0);
		System.setProperty("shop.api", server.url());
		// MobSDK's stub fields are static and outlive a test, so they are reset here.
		MobSDK.policyGranted = null;
		MobSDK.initContext = null;
	}

	@After
	public void stopServer() {
		AppManager.getAppManager().finishAllActivity();
		server.stop();
		System.clearProperty("shop.api");
	}

	protected void register(String username, String pwd) throws Exception {
		new OkHttpClient().newCall(new Request.Builder().url(server.url() + "register")
				.post(new FormBody.Builder().add("username", username).add("pwd", pwd).build()).build()).execute().close();
	}

	/** Runs the main looper, 20 ms of its clock a step, until the condition holds; 10 s at most. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// A condition that is already true returns at once; the sleep gives network threads real
		// time between looper steps.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
