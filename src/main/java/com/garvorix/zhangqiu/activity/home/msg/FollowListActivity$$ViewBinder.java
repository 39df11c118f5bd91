/*
 * Binds five views of a FollowListActivity into its fields by id: the back button, the list, the
 * empty-state layout, the swipe-refresh layout and the search field. Back-button taps go to
 * onViewClicked through a listener that ignores rapid repeats. unbind nulls all five fields, so
 * the activity no longer holds the views.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class FollowListActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.msg.FollowListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // search_et must also exist in the layout, because findRequiredView fails with this
    // description otherwise, and FollowListActivity reads this field on every list request.
    target.search_et = finder.castView((View) finder.findRequiredView(source, R.id.search_et, "field 'search_et'"), R.id.search_et, "field 'search_et'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.fan_rv = null;
    target.fan_zanwu_cl = null;
    target.srl = null;
    target.search_et = null;
  }
}
