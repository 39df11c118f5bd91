/*
 * Binds ChongzhiFragment's view fields and click handler to an inflated layout for ButterKnife.
 * bind finds each required view by id in source, casts it to the field's type and stores it on the
 * target, then hooks time_tv and time_ib to onViewClicked. unbind clears the same five fields, so
 * bind must run before any of them is read.
 */
package com.garvorix.zhangqiu.fragment.shop.zhangdan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ChongzhiFragment$$ViewBinder<T extends ChongzhiFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // the layout must hold every one of these ids.
    target.dymic_srl = finder.castView((View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'"), R.id.dymic_srl, "field 'dymic_srl'");
    target.good_rv = finder.castView((View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'"), R.id.good_rv, "field 'good_rv'");
    target.zan_zanwu_cl = finder.castView((View) finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'time_tv' and method 'onViewClicked'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    // DebouncingOnClickListener drops extra taps until its reset runs, so a quick double tap opens
    // the month picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sum_tv = finder.castView((View) finder.findRequiredView(source, R.id.sum_tv, "field 'sum_tv'"), R.id.sum_tv, "field 'sum_tv'");
    // time_ib gets only a click listener and is never stored in a field.
    view = (View) finder.findRequiredView(source, R.id.time_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
    target.time_tv = null;
    target.sum_tv = null;
  }
}
