/*
 * Connects ZShouFragment's layout to its fields for ButterKnife. bind looks up each required view
 * in source, casts it into the matching target field, and attaches debounced click listeners that
 * forward to onViewClicked. unbind clears the same five fields so the fragment no longer holds its
 * views.
 */
package com.garvorix.zhangqiu.fragment.shop.zhangdan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ZShouFragment$$ViewBinder<T extends ZShouFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every id
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv' and method 'onViewClicked'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sum_tv, "field 'sum_tv'");
    target.sum_tv = finder.castView(view, R.id.sum_tv, "field 'sum_tv'");
    // time_ib gets no field, only a click listener, and shares onViewClicked with time_tv.
    view = finder.findRequiredView(source, R.id.time_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
    target.time_tv = null;
    target.sum_tv = null;
  }
}
