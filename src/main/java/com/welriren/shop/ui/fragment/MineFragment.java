/*
 * Builds the me tab from fragment_mine and fills it from the first Account row in the local
 * database, refreshing it whenever an UPDATEINFO broadcast arrives. The receiver is registered on
 * the host activity in onCreateView and unregistered in onDestroyView, so each created view has
 * one registration.
 */
package com.welriren.shop.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welriren.shop.R;
import com.welriren.shop.db.DatabaseManager;
import com.welriren.shop.entity.Account;
import com.welriren.shop.ui.LoginActivity;
import com.welriren.shop.ui.fragment.base.BaseFragment;
import com.welriren.shop.util.Contast;

import java.util.List;

/**
 * The me tab: the logged-in account from the local database, or a login button. LoginActivity's
 * UPDATEINFO broadcast refreshes it.
 */
public class MineFragment extends BaseFragment {

	TextView tv_name;
	TextView tv_balance;
	Button btn_login;

	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showAccount();
		}
	};

	public static MineFragment newInstance(String param1, String param2) {
		return withArgs(new MineFragment(), param1, param2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mine, container, false);
		tv_name = (TextView) v.findViewById(R.id.tv_name);
		tv_balance = (TextView) v.findViewById(R.id.tv_balance);
		btn_login = (Button) v.findViewById(R.id.btn_login);
		// The login button opens LoginActivity, whose broadcast then reaches updateReceiver.
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		});
		// Registered only after the views are found, because the receiver's showAccount writes to
		// them.
		getActivity().registerReceiver(updateReceiver, new IntentFilter(Contast.UPDATEINFO));
		showAccount();
		return v;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroyView();
	}

	private void showAccount() {
		List<Account> accounts = DatabaseManager.getInstance().getQueryAll(Account.class);
		// Only the first row counts. With no rows the tab shows the not-logged-in text, an empty
		// balance and the login button; a row with balance "20.00" shows "余额：20.00" and hides the
		// button.
		boolean loggedIn = accounts.size() > 0;
		tv_name.setText(loggedIn ? accounts.get(0).getName() : "未登录");
		tv_balance.setText(loggedIn ? "余额：" + accounts.get(0).getBalance() : "");
		btn_login.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
	}
}
