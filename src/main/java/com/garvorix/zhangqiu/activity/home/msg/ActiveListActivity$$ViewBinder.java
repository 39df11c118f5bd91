/*
 * Fills the view fields of an ActiveListActivity from a layout and routes back-button taps to its
 * onViewClicked. bind resolves each of the four ids with findRequiredView, casts the view to the
 * field's type and assigns it. unbind sets the same four fields back to null, so bind has to run
 * before the activity reads them.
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

public class ActiveListActivity$$ViewBinder<T extends ActiveListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder,final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent, and the description string
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener turns a burst of rapid taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fan_rv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
    target.fan_zanwu_cl = (ConstraintLayout) finder.castView(finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.srl = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be released once the activity no longer needs them.
    target.back = null;
    target.fan_rv = null;
    target.fan_zanwu_cl = null;
    target.srl = null;
  }
}
