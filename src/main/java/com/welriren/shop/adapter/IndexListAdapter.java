/*
 * Turns each home section into one list row. The row is a vertical layout built in code, holding a
 * padded title followed by one inflated item_account view per account, with pictures loaded by
 * Picasso.
 */
package com.welriren.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welriren.shop.R;
import com.welriren.shop.entity.AccountEntity;
import com.welriren.shop.entity.IndexEntity;

import java.util.List;

/**
 * The home list: a row a section, its title and then its accounts (picture, name, type name,
 * price).
 */
public class IndexListAdapter extends BaseAdapter {

	private final Context context;
	private final List<IndexEntity> list;

	public IndexListAdapter(Context context, List<IndexEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexEntity index = list.get(position);
		// The whole row is rebuilt on each call, so convertView is not used and the number of
		// account views always matches the section's data.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setPadding(16, 16, 16, 16);
		title.setText(index.getTitle());
		layout.addView(title);
		// A section with null data shows only its title.
		if (index.getData() != null) {
			for (AccountEntity account : index.getData()) {
				// Each account gets its own view; its price string is shown as sent with a yen
				// sign in front, so "12.5" becomes "¥12.5".
				View item = LayoutInflater.from(context).inflate(R.layout.item_account, layout, false);
				((TextView) item.findViewById(R.id.tv_name)).setText(account.getAccount_name());
				((TextView) item.findViewById(R.id.tv_typename)).setText(account.getTypename());
				((TextView) item.findViewById(R.id.tv_price)).setText("¥" + account.getPrice());
				Picasso.with(context).load(account.getPic()).into((ImageView) item.findViewById(R.id.iv_pic));
				layout.addView(item);
			}
		}
		return layout;
	}
}
