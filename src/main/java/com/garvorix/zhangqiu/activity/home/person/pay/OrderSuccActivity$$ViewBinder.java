/*
 * Routes clicks on the back button and the look-order button to OrderSuccActivity.onViewClicked.
 * No view is stored on the target, so unbind has nothing to clear.
 */
package com.garvorix.zhangqiu.activity.home.person.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class OrderSuccActivity$$ViewBinder<T extends OrderSuccActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The debounced listener drops a second tap in the same frame. Since onViewClicked starts a
    // screen and then finishes, one fast double tap opens the order screen only once.
    view = finder.findRequiredView(source, R.id.look_order_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
