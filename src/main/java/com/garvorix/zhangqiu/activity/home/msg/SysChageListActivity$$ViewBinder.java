/*
 * Connects a SysChageListActivity to its views. bind finds the back button, the list, the
 * empty-state layout and the refresh layout by id in source, casts each into the target's field
 * and sends back-button clicks to onViewClicked; unbind clears the same four fields.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class SysChageListActivity$$ViewBinder<T extends SysChageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener lets rapid repeat taps on back through as a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.fan_rv = finder.castView((View) finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
    target.fan_zanwu_cl = finder.castView((View) finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.srl = finder.castView((View) finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target holds no views, so bind has to run again before they are touched.
    target.back = null;
    target.fan_rv = null;
    target.fan_zanwu_cl = null;
    target.srl = null;
  }
}
