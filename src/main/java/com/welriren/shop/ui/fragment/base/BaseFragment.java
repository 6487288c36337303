package com.welriren.shop.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The base of the tab pages.
 */
public class BaseFragment extends Fragment {

	/**
	 * Gives a new page the two arguments that HomeFragment.newInstance gives.
	 */
	protected static <T extends Fragment> T withArgs(T fragment, String param1, String param2) {
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A page that shows only the given text.
	 */
	protected View textPage(String text) {
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		return textView;
	}
}
