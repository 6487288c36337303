/*
 * Reads the category JSON saved under the pref "parentList" and turns each entry of its "data"
 * array into a MainIconEntity. It shows them all in one grid through HomeGridViewAdapter, and a
 * tap passes the tapped entity to TwoClassActivity.
 */
package com.welriren.shop.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welriren.shop.R;
import com.welriren.shop.adapter.HomeGridViewAdapter;
import com.welriren.shop.entity.MainIconEntity;
import com.welriren.shop.ui.TwoClassActivity;
import com.welriren.shop.ui.fragment.base.BaseFragment;
import com.welriren.shop.util.LogUtils;
import com.welriren.shop.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type tab: the categories of the reply that HomeFragment keeps in pref parentList. A tap
 * opens TwoClassActivity as the home icons do.
 */
public class TypeFragment extends BaseFragment {

	public static TypeFragment newInstance() {
		return new TypeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView gridview = (GridView) inflater.inflate(R.layout.home_gridview, container, false);
		final List<MainIconEntity> list = new ArrayList<>();
		try {
			// With nothing saved, the default {"data":[]} yields an empty list and an empty grid.
			String parentList = (String) SharedPreferencesUtils.getParam(getActivity(), "parentList", "{\"data\":[]}");
			JSONArray jsonArray = new JSONObject(parentList).getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObject = jsonArray.getJSONObject(i);
				MainIconEntity e = new MainIconEntity();
				// optString and optInt fill a missing field with "" or 0 instead of failing.
				e.setAccount_name(jObject.optString("account_name"));
				e.setIcon(jObject.optString("icon"));
				e.setId(jObject.optInt("id"));
				list.add(e);
			}
		} catch (JSONException e) {
			// On bad JSON the list keeps the entries parsed before the error.
			LogUtils.e("eerr:" + e.getMessage());
		}
		// All categories on one page.
		gridview.setAdapter(new HomeGridViewAdapter(getActivity(), list, 0, list.size()));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Page 0 makes grid positions equal list indexes. The entity goes as Serializable
				// extra "typeid", which TwoClassActivity reads back.
				startActivity(new Intent(getActivity(), TwoClassActivity.class).putExtra("typeid", list.get(position)));
			}
		});
		return gridview;
	}
}
