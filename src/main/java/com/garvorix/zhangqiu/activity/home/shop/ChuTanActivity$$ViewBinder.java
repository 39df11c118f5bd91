/*
 * Binds ChuTanActivity's balance text, its option grid, the balance label and the submit button to
 * the inflated views. Clicks on the submit button, the top-up button and back all go to
 * onViewClicked. The submit button is both a field and a click source because the activity enables
 * and disables it.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ChuTanActivity$$ViewBinder<T extends ChuTanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ye_tv, "field 'ye_tv'");
    target.ye_tv = finder.castView(view, R.id.ye_tv, "field 'ye_tv'");
    view = finder.findRequiredView(source, R.id.time_rv, "field 'time_rv'");
    target.time_rv = finder.castView(view, R.id.time_rv, "field 'time_rv'");
    view = finder.findRequiredView(source, R.id.ye_til_tv, "field 'ye_til_tv'");
    target.ye_til_tv = finder.castView(view, R.id.ye_til_tv, "field 'ye_til_tv'");
    // The description string names both uses, so a lookup failure reports the field and the method
    // together.
    view = finder.findRequiredView(source, R.id.chu_chu_btn, "field 'chu_chu_btn' and method 'onViewClicked'");
    target.chu_chu_btn = finder.castView(view, R.id.chu_chu_btn, "field 'chu_chu_btn'");
    // Debouncing collapses rapid repeat taps. The activity also disables the button on its first
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chu_chong_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four view fields are nulled. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ye_tv = null;
    target.time_rv = null;
    target.ye_til_tv = null;
    target.chu_chu_btn = null;
  }
}
