/*
 * Binds MainActivity's seven bottom-tab TextViews. bind finds each id in the source, fails if one
 * is missing, and casts the view into the matching field on the target; unbind sets the same seven
 * fields back to null. MainActivity.init depends on these fields being set, since it attaches
 * listeners and reads their drawables straight away.
 */
package com.welriren.shop.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welriren.shop.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_home, "field 'txt_home'");
    target.txt_home = finder.castView(view, R.id.txt_home, "field 'txt_home'");
    view = finder.findRequiredView(source, R.id.txt_ykj, "field 'txt_ykj'");
    target.txt_ykj = finder.castView(view, R.id.txt_ykj, "field 'txt_ykj'");
    view = finder.findRequiredView(source, R.id.txt_pm, "field 'txt_pm'");
    target.txt_pm = finder.castView(view, R.id.txt_pm, "field 'txt_pm'");
    view = finder.findRequiredView(source, R.id.txt_db, "field 'txt_db'");
    target.txt_db = finder.castView(view, R.id.txt_db, "field 'txt_db'");
    view = finder.findRequiredView(source, R.id.txt_me, "field 'txt_me'");
    target.txt_me = finder.castView(view, R.id.txt_me, "field 'txt_me'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txt_type'");
    target.txt_type = finder.castView(view, R.id.txt_type, "field 'txt_type'");
    view = finder.findRequiredView(source, R.id.txt_faxian, "field 'txt_faxian'");
    target.txt_faxian = finder.castView(view, R.id.txt_faxian, "field 'txt_faxian'");
  }

  /**
   * Clears every field that bind assigned, so the activity keeps no reference to its tab views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.txt_home = null;
    target.txt_ykj = null;
    target.txt_pm = null;
    target.txt_db = null;
    target.txt_me = null;
    target.txt_type = null;
    target.txt_faxian = null;
  }
}
