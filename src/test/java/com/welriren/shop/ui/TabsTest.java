/*
 * Covers the type tab, the me tab's login round trip, and a LOGIN_AGAIN reply. The type grid is
 * expected to list the icons stored by the start-up requests, or nothing when the server was down.
 * The last test counts requests on a MockWebServer. It checks that a request answered with
 * LOGIN_AGAIN is repeated once after login and not again on a later UPDATEINFO broadcast.
 */
package com.welriren.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welriren.shop.R;
import com.welriren.shop.ShopTestBase;
import com.welriren.shop.entity.MainIconEntity;
import com.welriren.shop.util.Contast;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Type tab, me tab, login again. */
public class TabsTest extends ShopTestBase {

	@Test
	public void typeTabListsTheStoredCategories() throws Exception {
		final MainActivity main = MainTest.start(true);
		final ViewPager icons = (ViewPager) main.findViewById(R.id.viewpager);
		// A set icon adapter is taken to mean the icons have arrived and been stored.
		waitFor(() -> icons.getAdapter() != null);
		main.txt_type.performClick();
		GridView types = (GridView) MainTest.shownPage(main);
		assertEquals(14, types.getAdapter().getCount());
		// Position 13 is the last of the 14 icons.
		types.performItemClick(null, 13, 13);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(TwoClassActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("光遇", ((MainIconEntity) started.getSerializableExtra("typeid")).getAccount_name());
	}

	@Test
	public void typeTabIsEmptyWithNothingStored() {
		// The server is stopped before start, so nothing is fetched and the grid must be empty.
		server.stop();
		MainActivity main = MainTest.start(true);
		main.txt_type.performClick();
		assertEquals(0, ((GridView) MainTest.shownPage(main)).getAdapter().getCount());
	}

	@Test
	public void meTabShowsTheAccountAfterLogin() throws Exception {
		register("alice", "secret");
		MainActivity main = MainTest.start(true);
		main.txt_me.performClick();
		final View mine = MainTest.shownPage(main);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());
		mine.findViewById(R.id.btn_login).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		login.edit_username.setText("alice");
		login.edit_pwd.setText("secret");
		login.btn_login.performClick();
		// The wait reads the page view taken before login, so the me page is expected to update in
		// place.
		waitFor(() -> ((TextView) mine.findViewById(R.id.tv_name)).getText().toString().equals("alice"));
		assertEquals(View.GONE, mine.findViewById(R.id.btn_login).getVisibility());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void loginAgainReplyRepeatsTheRequestOnceAfterLogin() throws Exception {
		final AtomicInteger banners = new AtomicInteger();
		MockWebServer mock = new MockWebServer();
		mock.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				if (request.getPath().equals("/banner") && banners.incrementAndGet() == 1) {
					return new MockResponse().setBody("{\"code\":" + Contast.LOGIN_AGAIN + "}");
				}
				// Every other reply has code 0, a name and empty data, so the same body also
				// answers the login.
				return new MockResponse().setBody("{\"code\":0,\"name\":\"alice\",\"data\":[]}");
			}
		});
		System.setProperty("shop.api", mock.url("/").toString());
		final MainActivity main = MainTest.start(true);
		// The LOGIN_AGAIN reply is expected to make main start the login screen.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		login.edit_username.setText("alice");
		login.edit_pwd.setText("secret");
		login.btn_login.performClick();
		// banner, index, type_new, login, then the repeated banner and the rest of its chain
		waitFor(() -> mock.getRequestCount() == 7);
		// A later UPDATEINFO, with the looper drained around a real pause, must not send the
		// banner request a third time.
		main.sendBroadcast(new Intent(Contast.UPDATEINFO));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, banners.get());
		mock.shutdown();
	}
}
