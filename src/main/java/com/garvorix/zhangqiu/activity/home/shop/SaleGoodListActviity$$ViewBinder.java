/*
 * Finds views by id on the given source and assigns them to the activity's fields. It also routes
 * clicks on back and add_good_tv to onViewClicked through debouncing listeners. unbind clears only
 * the fields and leaves the listeners set.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class SaleGoodListActviity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.shop.SaleGoodListActviity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_good_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // These null fields are what the dymic_srl null check in the activity's response handler
    // detects.
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
  }
}
