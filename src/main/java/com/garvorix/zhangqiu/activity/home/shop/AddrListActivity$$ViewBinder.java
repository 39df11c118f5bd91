/*
 * Wires AddrListActivity's view fields and clicks to its inflated layout. bind looks up each
 * required view by id, casts it into the target's field, and attaches debounced click listeners
 * that forward to onViewClicked. unbind clears the fields again.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class AddrListActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.shop.AddrListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The view with this id fills the back field and also gets a click listener. findRequiredView
    // fails with the quoted description if the layout lacks the view.
    view = finder.findRequiredView(source, 2131296402, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, 2131296402, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each cast yields the type of the matching field declared in the activity: RecyclerView,
    // ConstraintLayout and SwipeRefreshLayout.
    target.fan_rv = finder.castView(finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
    target.fan_zanwu_cl = finder.castView(finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.srl = finder.castView(finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
    // This id gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131296372, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four bound fields are nulled; the click listeners set in bind stay attached to
    // their views.
    target.back = null;
    target.fan_rv = null;
    target.fan_zanwu_cl = null;
    target.srl = null;
  }
}
