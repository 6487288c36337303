/*
 * Drives the home tab against ShopServer's catalogue and against a MockWebServer with bad replies.
 * The first test starts from one cached banner while the server is down. It then restarts the
 * server, pulls to refresh and checks the banner pager, section list, icon pager and dots, stored
 * rows, saved category list and the category screen an icon opens. The second test expects a bad
 * banner reply and an index error each to toast while the next request still runs.
 */
package com.welriren.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.welriren.shop.R;
import com.welriren.shop.ShopTestBase;
import com.welriren.shop.db.DatabaseManager;
import com.welriren.shop.entity.BannerEntity;
import com.welriren.shop.entity.MainIconEntity;
import com.welriren.shop.util.SharedPreferencesUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The home page and the category page. */
public class HomeTest extends ShopTestBase {

	private static int count(Class<?> table) {
		return DatabaseManager.getInstance().getQueryAll(table).size();
	}

	@Test
	public void cachedBannersThenRefreshRunsTheChain() throws Exception {
		// An empty BannerEntity is stored first, so with the server stopped the pager can only
		// have one page, from the cache.
		DatabaseManager.getInstance().insert(new BannerEntity());
		server.stop();
		final MainActivity main = MainTest.start(true);
		ViewPager banners = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
		waitFor(() -> ShadowToast.showedToast("网络错误，请稍后再试"));
		assertEquals(1, banners.getAdapter().getCount());

		// A new server has a new port, so shop.api is set again for the requests the refresh
		// makes.
		server = new ShopServer(0);
		System.setProperty("shop.api", server.url());
		final PtrFrameLayout frame = (PtrFrameLayout) main.findViewById(R.id.store_house_ptr_frame);
		// Robolectric's clock stands still inside a task: the header's scroll animations take 0 ms.
		frame.setDurationToCloseHeader(0);
		frame.autoRefresh(true, 0);
		assertTrue(frame.isRefreshing());
		final ViewPager icons = (ViewPager) main.findViewById(R.id.viewpager);
		waitFor(() -> icons.getAdapter() != null && !frame.isRefreshing());
		// Two pages and two stored rows after the refresh mean the cached row does not stay beside
		// the server's banners.
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals(2, count(BannerEntity.class));
		ListView list = (ListView) main.findViewById(R.id.lv_list);
		// Row 1 is built straight from the adapter; its first child is expected to be the section
		// title and its third to hold a category name.
		ViewGroup section = (ViewGroup) list.getAdapter().getView(1, null, list);
		assertEquals("一口价", ((TextView) section.getChildAt(0)).getText().toString());
		assertEquals("和平精英", ((TextView) section.getChildAt(2).findViewById(R.id.tv_typename)).getText().toString());
		assertEquals(2, icons.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_dot)).getChildCount());
		assertEquals(14, count(MainIconEntity.class));
		assertTrue(((String) SharedPreferencesUtils.getParam(main, "parentList", "")).contains("光遇"));

		icons.setCurrentItem(1);
		// Waits until the pager holds both page views before the second one is read.
		waitFor(() -> icons.getChildCount() == 2);
		GridView page = (GridView) icons.getChildAt(1);
		assertEquals(2, page.getAdapter().getCount());
		page.performItemClick(null, 1, 1);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("光遇", ((MainIconEntity) started.getSerializableExtra("typeid")).getAccount_name());
		TwoClassActivity type = Robolectric.buildActivity(TwoClassActivity.class, started).setup().get();
		assertEquals("光遇", ((TextView) type.findViewById(R.id.tv_title)).getText().toString());
		type.findViewById(R.id.iv_back).performClick();
		assertTrue(type.isFinishing());

		// A refresh shows the first icon page again, and its icons open their own categories.
		final Object shown = icons.getAdapter();
		frame.autoRefresh(true, 0);
		waitFor(() -> icons.getAdapter() != shown && !frame.isRefreshing());
		((GridView) icons.getChildAt(0)).performItemClick(null, 0, 0);
		assertEquals("王者荣耀", ((MainIconEntity) shadowOf(main).getNextStartedActivity().getSerializableExtra("typeid")).getAccount_name());
	}

	@Test
	public void badRepliesToastAndTheChainGoesOn() throws Exception {
		MockWebServer mock = new MockWebServer();
		// Banner gets code 0 with no data, index gets HTTP 500, and any other path gets one icon
		// whose picture is on ShopServer.
		mock.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				if (request.getPath().equals("/banner")) {
					return new MockResponse().setBody("{\"code\":0}");
				}
				if (request.getPath().equals("/index")) {
					return new MockResponse().setResponseCode(500);
				}
				return new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":1,\"account_name\":\"原神\",\"icon\":\"" + server.url() + "pic.png\"}]}");
			}
		});
		System.setProperty("shop.api", mock.url("/").toString());
		final MainActivity main = MainTest.start(true);
		waitFor(() -> count(MainIconEntity.class) == 1);
		assertTrue(ShadowToast.showedToast(main.getString(R.string.dataerr)));
		assertTrue(ShadowToast.showedToast("网络错误，请稍后再试"));
		mock.shutdown();
	}
}
