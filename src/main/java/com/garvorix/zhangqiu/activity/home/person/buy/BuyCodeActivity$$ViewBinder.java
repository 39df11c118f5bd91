/*
 * Wires BuyCodeActivity's views and clicks to the inflated layout through ButterKnife. bind looks
 * up each id in source, casts it into the matching field of target, and gives back and arr_iv
 * click listeners that forward to onViewClicked. unbind later clears the same eight fields. bind
 * must run after the layout is set, because every lookup here is required.
 */
package com.garvorix.zhangqiu.activity.home.person.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class BuyCodeActivity$$ViewBinder<T extends BuyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout without pho_iv fails here rather than later through a null
    // field.
    view = finder.findRequiredView(source, R.id.pho_iv, "field 'pho_iv'");
    target.pho_iv = finder.castView(view, R.id.pho_iv, "field 'pho_iv'");
    view = finder.findRequiredView(source, R.id.code_pho_iv, "field 'code_pho_iv'");
    target.code_pho_iv = finder.castView(view, R.id.code_pho_iv, "field 'code_pho_iv'");
    view = finder.findRequiredView(source, R.id.good_name_tv, "field 'good_name_tv'");
    target.good_name_tv = finder.castView(view, R.id.good_name_tv, "field 'good_name_tv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'user_name_tv'");
    target.user_name_tv = finder.castView(view, R.id.user_name_tv, "field 'user_name_tv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.phone_val_tv, "field 'phone_val_tv'");
    target.phone_val_tv = finder.castView(view, R.id.phone_val_tv, "field 'phone_val_tv'");
    view = finder.findRequiredView(source, R.id.code_val_tv, "field 'code_val_tv'");
    target.code_val_tv = finder.castView(view, R.id.code_val_tv, "field 'code_val_tv'");
    view = finder.findRequiredView(source, R.id.code_iv, "field 'code_iv'");
    target.code_iv = finder.castView(view, R.id.code_iv, "field 'code_iv'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener ignores repeat taps that come in right after an accepted one, so a
    // quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // arr_iv gets its own listener with the same target method, and onViewClicked tells the two
    // views apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.arr_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the listeners set in bind stay on the views and
    // still hold target through their closures.
    target.pho_iv = null;
    target.code_pho_iv = null;
    target.good_name_tv = null;
    target.user_name_tv = null;
    target.time_tv = null;
    target.phone_val_tv = null;
    target.code_val_tv = null;
    target.code_iv = null;
  }
}
