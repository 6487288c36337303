/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves: a
 * small carousel on a ViewPager, with indicator dots and timed turning; only the members the app
 * calls.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

	public enum PageIndicatorAlign { CENTER_HORIZONTAL }

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private List<T> data;
	private int[] indicatorIds;
	private long interval;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			if (data.size() > 0) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
			}
			postDelayed(this, interval);
		}
	};

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		addView(indicator, params);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	public ConvenientBanner<T> setPages(final CBViewHolderCreator<? extends Holder<T>> holderCreator, final List<T> data) {
		this.data = data;
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Holder<T> holder = holderCreator.createHolder();
				View view = holder.createView(getContext());
				holder.UpdateUI(getContext(), position, data.get(position));
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		return this;
	}

	/**
	 * One dot a page: ids[0] for the others, ids[1] for the page shown.
	 */
	public ConvenientBanner<T> setPageIndicator(int[] ids) {
		indicatorIds = ids;
		indicator.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			indicator.addView(new ImageView(getContext()));
		}
		showIndicator(viewPager.getCurrentItem());
		return this;
	}

	private void showIndicator(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
		}
	}

	/**
	 * The align argument is ignored and the dots are always centered; the library's enum also has
	 * left and right values and places the dots by them.
	 */
	public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
		((LayoutParams) indicator.getLayoutParams()).addRule(CENTER_HORIZONTAL);
		indicator.requestLayout();
		return this;
	}

	/**
	 * Turns to the next page every interval ms, after the last page back to the first.
	 */
	public ConvenientBanner<T> startTurning(long interval) {
		// Nothing here stops the timer on touch, unlike the library's banner, which stops turning
		// when a touch goes down and starts again when it ends.
		this.interval = interval;
		removeCallbacks(turn);
		postDelayed(turn, interval);
		return this;
	}
}
