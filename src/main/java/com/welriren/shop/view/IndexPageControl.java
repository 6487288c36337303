/*
 * Keeps a row of dot images in step with a ViewPager. bindScrollLayout drops any earlier dots,
 * adds count new ones and marks the pager's current item. It then hooks page selection, so each
 * change re-marks the dots before reaching the optional listener.
 */
package com.welriren.shop.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welriren.shop.R;

/**
 * One dot a page of a ViewPager: the shown page's dot is marked, and the listener is told the
 * page.
 */
public class IndexPageControl extends LinearLayout {

	public interface OnPageChangeListener {
		void OnPageChanged(int index);
	}

	private OnPageChangeListener listener;

	public IndexPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void bindScrollLayout(ViewPager pager, int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(6, 6, 6, 6);
			addView(dot);
		}
		showPage(pager.getCurrentItem());
		// ViewPager keeps only one listener set this way, so this replaces any listener set before
		// on the same pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
				if (listener != null) {
					listener.OnPageChanged(position);
				}
			}
		});
	}

	private void showPage(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == index ? R.mipmap.ic_page_indicator_focused : R.mipmap.ic_page_indicator);
		}
	}
}
