/*
 * Binds MyCollectActivity. The tab layout and view pager are found by id and stored on the
 * activity, while back only gets a click listener that calls onViewClicked. unbind clears the two
 * fields.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_good_tab, "field 'my_good_tab'");
    target.my_good_tab = finder.castView(view, R.id.my_good_tab, "field 'my_good_tab'");
    view = finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'");
    target.dymic_vp = finder.castView(view, R.id.dymic_vp, "field 'dymic_vp'");
    // back has no field, so it is looked up only to attach the debounced listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.my_good_tab = null;
    target.dymic_vp = null;
  }
}
