/*
 * Shows one page of a shared icon list in a grid. Each position is offset by page * pageSize into
 * the list, and each cell shows the icon's name and its picture, loaded by Picasso.
 */
package com.welriren.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welriren.shop.R;
import com.welriren.shop.entity.MainIconEntity;

import java.util.List;

/**
 * One page of icons: at most pageSize items of the whole list, from page * pageSize on.
 */
public class HomeGridViewAdapter extends BaseAdapter {

	private final Context context;
	private final List<MainIconEntity> list;
	private final int page;
	private final int pageSize;

	public HomeGridViewAdapter(Context context, List<MainIconEntity> list, int page, int pageSize) {
		this.context = context;
		this.list = list;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public int getCount() {
		// The rest of the list from this page on, capped at pageSize: with 10 icons, pageSize 8
		// and page 1, min(8, 10 - 8) gives 2 cells.
		return Math.min(pageSize, list.size() - page * pageSize);
	}

	@Override
	public Object getItem(int position) {
		return list.get(position + page * pageSize);
	}

	@Override
	public long getItemId(int position) {
		// The id is the index in the whole list, so ids stay distinct across pages.
		return position + page * pageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false);
		MainIconEntity icon = (MainIconEntity) getItem(position);
		((TextView) view.findViewById(R.id.tv_name)).setText(icon.getAccount_name());
		Picasso.with(context).load(icon.getIcon()).into((ImageView) view.findViewById(R.id.iv_icon));
		return view;
	}
}
