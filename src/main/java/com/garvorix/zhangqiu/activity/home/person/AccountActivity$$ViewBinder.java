/*
 * Connects AccountActivity's annotated fields to the views in its layout and routes clicks on six
 * views to onViewClicked. bind looks up each id with findRequiredView, which fails with the quoted
 * field or method description if the view is missing, then casts and stores it in the matching
 * field. Clickable rows get a DebouncingOnClickListener that forwards the clicked view, so the
 * activity's switch can tell which id fired. unbind clears only the field references that bind
 * set.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/**
 * T is bounded by AccountActivity, so the binder also serves subclasses whose fields it assigns
 * directly.
 */
public class AccountActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, because every view is stored in its field or given
    // a listener right after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.acc_num_tv, "field 'acc_num_tv'");
    target.acc_num_tv = finder.castView(view, R.id.acc_num_tv, "field 'acc_num_tv'");
    view = finder.findRequiredView(source, R.id.acc_phone_tv, "field 'acc_phone_tv'");
    target.acc_phone_tv = finder.castView(view, R.id.acc_phone_tv, "field 'acc_phone_tv'");
    view = finder.findRequiredView(source, R.id.acc_real_tv, "field 'acc_real_tv'");
    target.acc_real_tv = finder.castView(view, R.id.acc_real_tv, "field 'acc_real_tv'");
    view = finder.findRequiredView(source, R.id.acc_phone_arr_iv, "field 'acc_phone_arr_iv'");
    target.acc_phone_arr_iv = finder.castView(view, R.id.acc_phone_arr_iv, "field 'acc_phone_arr_iv'");
    view = finder.findRequiredView(source, R.id.acc_real_arr_iv, "field 'acc_real_arr_iv'");
    target.acc_real_arr_iv = finder.castView(view, R.id.acc_real_arr_iv, "field 'acc_real_arr_iv'");
    // The description names both the field and the method, so an error for a missing view states
    // both uses.
    view = finder.findRequiredView(source, R.id.acc_real_cl, "field 'acc_real_cl' and method 'onViewClicked'");
    target.acc_real_cl = finder.castView(view, R.id.acc_real_cl, "field 'acc_real_cl'");
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.acc_phone_cl, "field 'acc_phone_cl' and method 'onViewClicked'");
    target.acc_phone_cl = finder.castView(view, R.id.acc_phone_cl, "field 'acc_phone_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.acc_uppwd_cl, "field 'acc_uppwd_cl' and method 'onViewClicked'");
    target.acc_uppwd_cl = finder.castView(view, R.id.acc_uppwd_cl, "field 'acc_uppwd_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.acc_uppwd__til_tv, "field 'acc_uppwd__til_tv'");
    target.acc_uppwd__til_tv = finder.castView(view, R.id.acc_uppwd__til_tv, "field 'acc_uppwd__til_tv'");
    view = finder.findRequiredView(source, R.id.acc_forpwd_cl, "field 'acc_forpwd_cl' and method 'onViewClicked'");
    target.acc_forpwd_cl = finder.castView(view, R.id.acc_forpwd_cl, "field 'acc_forpwd_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and delete have listeners only and no field, which is why unbind does not mention them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.del_user_cl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the click listeners stay attached to the views.
    target.acc_num_tv = null;
    target.acc_phone_tv = null;
    target.acc_real_tv = null;
    target.acc_phone_arr_iv = null;
    target.acc_real_arr_iv = null;
    target.acc_real_cl = null;
    target.acc_phone_cl = null;
    target.acc_uppwd_cl = null;
    target.acc_uppwd__til_tv = null;
    target.acc_forpwd_cl = null;
  }
}
