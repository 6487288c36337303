/*
 * Shows a category page whose title is the name of the MainIconEntity passed as extra "typeid";
 * any click closes it.
 */
package com.welriren.shop.ui;

import android.view.View;
import android.widget.TextView;

import com.welriren.shop.R;
import com.welriren.shop.entity.MainIconEntity;
import com.welriren.shop.ui.base.BaseActivity;

/**
 * A category's page: the category handed in as extra "typeid" gives its title.
 */
public class TwoClassActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected int getLayoutRes() {
		return R.layout.title_bar;
	}

	@Override
	protected void init() {
		// TypeFragment puts this extra as a Serializable MainIconEntity.
		MainIconEntity type = (MainIconEntity) getIntent().getSerializableExtra("typeid");
		((TextView) findViewById(R.id.tv_title)).setText(type.getAccount_name());
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
