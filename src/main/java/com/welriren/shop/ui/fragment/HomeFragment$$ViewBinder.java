/*
 * Looks up the list view and pull-to-refresh frame by id in a HomeFragment layout and assigns them
 * to its fields; unbind clears both references.
 */
package com.welriren.shop.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welriren.shop.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.lv_list = null;
    target.mPtrFrame = null;
  }
}
