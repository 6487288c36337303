/*
 * Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner), which no registry here
 * serves: makes and fills one carousel page.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

	View createView(Context context);

	void UpdateUI(Context context, int position, T data);
}
