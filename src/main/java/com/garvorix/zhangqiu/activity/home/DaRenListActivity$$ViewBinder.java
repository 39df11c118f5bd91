/*
 * Binds DaRenListActivity's back button, list, empty-state container and refresh layout to its
 * fields by id, and sends back clicks through a debouncing listener to onViewClicked. Each id must
 * exist in the layout, since findRequiredView fails with the quoted description otherwise.
 */
package com.garvorix.zhangqiu.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class DaRenListActivity$$ViewBinder<T extends DaRenListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'");
    target.fan_rv = finder.castView(view, R.id.fan_rv, "field 'fan_rv'");
    view = finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.fan_zanwu_cl = finder.castView(view, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the back button's click listener attached.
    target.back = null;
    target.fan_rv = null;
    target.fan_zanwu_cl = null;
    target.srl = null;
  }
}
