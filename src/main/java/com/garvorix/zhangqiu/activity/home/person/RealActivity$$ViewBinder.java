/*
 * Binds RealActivity's two text inputs to its fields and routes taps on back and the submit button
 * through debouncing listeners to onViewClicked. unbind clears only the two input fields, since
 * the clickable views are not stored.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class RealActivity$$ViewBinder<T extends RealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the given description, so both inputs must
    // exist in the bound view tree.
    view = finder.findRequiredView(source, R.id.real_name_et, "field 'real_name_et'");
    target.real_name_et = finder.castView(view, R.id.real_name_et, "field 'real_name_et'");
    view = finder.findRequiredView(source, R.id.real_num_et, "field 'real_num_et'");
    target.real_num_et = finder.castView(view, R.id.real_num_et, "field 'real_num_et'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit shares its handler with back; onViewClicked tells them apart by id.
    view = finder.findRequiredView(source, R.id.real_comit_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.real_name_et = null;
    target.real_num_et = null;
  }
}
