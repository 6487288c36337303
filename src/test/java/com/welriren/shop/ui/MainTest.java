/*
 * Checks MainActivity's tabs, its first-run agreement dialog, back-to-exit and the start-up
 * permission request. start stores the agreement flag under yhyy before building the activity, and
 * shownPage returns the one content page left visible; HomeTest and TabsTest reuse both. The
 * MobSDK stub's static fields show whether the agreement was submitted and which context started
 * the SDK.
 */
package com.welriren.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.mob.MobSDK;
import com.welriren.shop.R;
import com.welriren.shop.ShopTestBase;
import com.welriren.shop.util.Contast;
import com.welriren.shop.util.SharedPreferencesUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tabs by tap and by broadcast, agreement, back twice, permissions. */
public class MainTest extends ShopTestBase {

	/**
	 * The flag is written before build because the test expects it to decide, during setup,
	 * whether the dialog appears.
	 */
	static MainActivity start(boolean agreed) {
		SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "yhyy", agreed);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The one page of ly_content that is not hidden (inside the support library's frame). */
	static View shownPage(MainActivity main) {
		// Draining the looper first applies pending work from the last tap or broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.ly_content);
		View shown = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				// A second visible child fails the test; each child is a wrapper whose first child
				// is the page.
				assertNull(shown);
				shown = content.getChildAt(i);
			}
		}
		return ((ViewGroup) shown).getChildAt(0);
	}

	@Test
	public void tabsByTapAddEachFragmentOnceAndTintTheTab() {
		MainActivity main = start(true);
		View home = shownPage(main);
		int primary = main.getResources().getColor(R.color.colorPrimary);
		main.txt_me.performClick();
		assertTrue(main.txt_me.isSelected());
		assertFalse(main.txt_home.isSelected());
		// The me tab is expected to change the status bar color, and going home to restore
		// colorPrimary.
		assertEquals(main.getResources().getColor(R.color.mine_statusbar_color), main.getWindow().getStatusBarColor());
		// Tabs are tinted by an SRC_IN filter on their top drawable: colorPrimary when selected,
		// bottom_color_normal otherwise.
		assertEquals(new PorterDuffColorFilter(primary, PorterDuff.Mode.SRC_IN), main.txt_me.getCompoundDrawables()[1].getColorFilter());
		assertEquals(new PorterDuffColorFilter(main.getResources().getColor(R.color.bottom_color_normal), PorterDuff.Mode.SRC_IN),
				main.txt_home.getCompoundDrawables()[1].getColorFilter());
		main.txt_faxian.performClick();
		assertEquals("发现", ((TextView) shownPage(main)).getText().toString());
		main.txt_type.performClick();
		assertTrue(shownPage(main) instanceof GridView);
		main.txt_home.performClick();
		// Home shows the same view again, and ly_content holds four children after four tabs, so
		// each page is added once and then only shown or hidden.
		assertEquals(home, shownPage(main));
		assertEquals(primary, main.getWindow().getStatusBarColor());
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.ly_content)).getChildCount());
		assertEquals(View.GONE, main.txt_ykj.getVisibility());
	}

	@Test
	public void broadcastsShowTheirTabs() {
		MainActivity main = start(true);
		// Each action should bring up its own page.
		for (String[] tab : new String[][]{{Contast.YKJINFO, "一口价"}, {Contast.PMINFO, "拍卖"}, {Contast.DBINFO, "担保"}}) {
			main.sendBroadcast(new Intent(tab[0]));
			assertEquals(tab[1], ((TextView) shownPage(main)).getText().toString());
		}
		assertTrue(main.txt_db.isSelected());
		main.sendBroadcast(new Intent(Contast.TYPE));
		assertTrue(shownPage(main) instanceof GridView);
		assertTrue(main.txt_type.isSelected());
	}

	@Test
	public void agreementIsAskedOnceThenSdkStarts() {
		MainActivity main = start(false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WebView page = (WebView) dialog.findViewById(R.id.tv_content);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("act?id=69"));
		// The tv_yinsi link is expected to load act?id=70 in the same WebView and retitle the
		// dialog.
		dialog.findViewById(R.id.tv_yinsi).performClick();
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("act?id=70"));
		assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// With the box unchecked, OK must only toast and leave the SDK uninitialised.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
		assertNull(MobSDK.initContext);
		((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(true);
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals(Boolean.TRUE, MobSDK.policyGranted);
		assertEquals(main, MobSDK.initContext);

		// initContext is cleared so the next activity's own init shows. With the choice saved,
		// that activity starts the SDK without a new dialog, so the latest dialog is still the old
		// one.
		MobSDK.initContext = null;
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(next, MobSDK.initContext);
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void declinedAgreementClosesEveryActivity() {
		// A LoginActivity built first must finish too when the agreement is declined.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		MainActivity main = start(false);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancle).performClick();
		assertTrue(main.isFinishing());
		assertTrue(login.isFinishing());
		assertNull(MobSDK.initContext);
	}

	@Test
	public void backTwiceLeaves() {
		MainActivity main = start(true);
		// No time passes between the two presses, so the second is expected to finish the
		// activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void startAsksForThePermissions() {
		MainActivity main = start(true);
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
				Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
	}
}
