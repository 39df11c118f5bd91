/*
 * Connects SerWuliuNumActivity to its layout: it finds the comit_tv and num_et views by id and
 * stores them in the activity's fields, then sends clicks on comit_tv and back to onViewClicked
 * through debouncing listeners; unbind clears both fields.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class SerWuliuNumActivity$$ViewBinder<T extends SerWuliuNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comit_tv, "field 'comit_tv' and method 'onViewClicked'");
    target.comit_tv = finder.castView(view, R.id.comit_tv, "field 'comit_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.num_et = finder.castView(finder.<View>findRequiredView(source, R.id.num_et, "field 'num_et'"), R.id.num_et, "field 'num_et'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two field references are cleared; the listeners set in bind stay attached to their
    // views.
    target.comit_tv = null;
    target.num_et = null;
  }
}
