/*
 * Shows the guaranteed-trade tab as a single centered text page.
 */
package com.welriren.shop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welriren.shop.ui.fragment.base.BaseFragment;

/**
 * The guaranteed-trade tab: shows its name.
 */
public class DbFragment extends BaseFragment {

	/**
	 * Stores param1 and param2 as the fragment's arguments; this page does not read them.
	 */
	public static DbFragment newInstance(String param1, String param2) {
		return withArgs(new DbFragment(), param1, param2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textPage("担保");
	}
}
