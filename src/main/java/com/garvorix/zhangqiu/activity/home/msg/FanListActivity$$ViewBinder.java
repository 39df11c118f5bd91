/*
 * Copies the back button, the list, the empty-state layout and the swipe-refresh layout of a
 * FanListActivity into its fields by id. It also wires the back button to onViewClicked through a
 * click listener that ignores rapid repeat taps. unbind clears the same four fields so the
 * activity stops holding the views.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class FanListActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.msg.FanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fan_rv = finder.castView((View) finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
    target.fan_zanwu_cl = finder.castView((View) finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.srl = finder.castView((View) finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.fan_rv = null;
    target.fan_zanwu_cl = null;
    target.srl = null;
  }
}
