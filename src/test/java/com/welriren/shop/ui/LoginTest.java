/*
 * Drives login, registration and password reset against ShopServer's in-memory accounts by setting
 * the activities' fields and clicking their buttons. Empty fields are expected to toast at once.
 * Server answers are awaited through the latest toast or the activity finishing. Success is judged
 * by the stored Account rows, the last broadcast, and the activity started or result returned.
 */
package com.welriren.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welriren.shop.R;
import com.welriren.shop.ShopTestBase;
import com.welriren.shop.db.DatabaseManager;
import com.welriren.shop.entity.Account;
import com.welriren.shop.util.Contast;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Login, register, forgotten password. */
public class LoginTest extends ShopTestBase {

	/**
	 * Each call builds a new LoginActivity; the caller waits for any server answer.
	 */
	private LoginActivity login(String username, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.edit_username.setText(username);
		login.edit_pwd.setText(pwd);
		login.btn_login.performClick();
		return login;
	}

	/**
	 * Only the latest toast counts, and a match already there ends the wait at once, so each wait
	 * needs a text different from the toast before it.
	 */
	private void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginReplacesTheAccountBroadcastsAndOpensMain() throws Exception {
		register("alice", "secret");
		// A stored Account with id 9 lets the test see login replace it: exactly one row, named
		// alice, must remain.
		Account old = new Account();
		old.setId(9);
		DatabaseManager.getInstance().insert(old);
		final LoginActivity login = login("alice", "secret");
		waitFor(login::isFinishing);
		List<Account> accounts = DatabaseManager.getInstance().getQueryAll(Account.class);
		assertEquals(1, accounts.size());
		assertEquals("alice", accounts.get(0).getName());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(Contast.UPDATEINFO, broadcasts.get(broadcasts.size() - 1).getAction());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginRefusals() throws Exception {
		register("alice", "secret");
		// A single space is expected to count as no account name.
		login(" ", "secret");
		assertEquals("请输入账户", ShadowToast.getTextOfLatestToast());
		login("alice", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		LoginActivity login = login("alice", "wrong");
		waitForToast("账户或密码错误");
		// The same activity retries after the server stops, so this failure comes from the
		// network; none of the tries may store an Account.
		server.stop();
		login.btn_login.performClick();
		waitForToast("网络错误，请稍后再试");
		assertEquals(0, DatabaseManager.getInstance().getQueryAll(Account.class).size());
	}

	@Test
	public void backOpensMainWhenLoginIsTheEntry() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_back).performClick();
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerReturnsTheNameToLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.tv_register.performClick();
		// Register is expected to start for result with request code 1; its result is handed to
		// login by hand with receiveResult.
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		final RegActivity reg = Robolectric.buildActivity(RegActivity.class, started.intent).setup().get();
		reg.edit_username.setText("bob");
		// This is asserted without a wait, so a missing password must be refused before any
		// request.
		reg.btn_ok.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		reg.edit_pwd.setText("pw");
		reg.btn_ok.performClick();
		waitFor(reg::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
		assertEquals("bob", login.edit_username.getText().toString());

		// A second registration of bob, with no caller, reaches the server's duplicate-name check.
		RegActivity again = Robolectric.buildActivity(RegActivity.class).setup().get();
		again.edit_username.setText("bob");
		again.edit_pwd.setText("pw");
		again.btn_ok.performClick();
		waitForToast("账户已存在");
	}

	@Test
	public void forgottenPasswordIsReset() throws Exception {
		register("alice", "old");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.tv_forgetpwd.performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		final ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, started).setup().get();
		forget.edit_username.setText("carol");
		forget.edit_pwd.setText("new");
		forget.btn_ok.performClick();
		waitForToast("账户不存在");
		forget.edit_username.setText("alice");
		forget.btn_ok.performClick();
		waitFor(forget::isFinishing);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		// The old password must now be refused, and the new one must log in and finish its
		// activity.
		login("alice", "old");
		waitForToast("账户或密码错误");
		waitFor(login("alice", "new")::isFinishing);
	}
}
