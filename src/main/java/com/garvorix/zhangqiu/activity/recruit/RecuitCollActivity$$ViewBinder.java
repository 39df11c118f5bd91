/*
 * Binds the recruit collection screen's views to the activity's fields and routes their clicks to
 * its onViewClicked method. bind looks up each view by id in the source and casts it to the
 * field's type. Six of the views, two of them kept in no field, get a debouncing click listener
 * that forwards the tapped view, so one handler tells them apart by id. unbind clears the eight
 * view fields set in bind.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.linling.mylibrary.widget.IconText;
import com.garvorix.zhangqiu.R;

public class RecuitCollActivity$$ViewBinder<T extends RecuitCollActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here; the quoted text
   * names the field or method in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recuit_rv, "field 'recuit_rv'");
    target.recuit_rv = (RecyclerView) finder.castView(view, R.id.recuit_rv, "field 'recuit_rv'");
    view = finder.findRequiredView(source, R.id.job_rv, "field 'job_rv'");
    target.job_rv = (RecyclerView) finder.castView(view, R.id.job_rv, "field 'job_rv'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (SwipeRefreshLayout) finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.main_it, "field 'main_it' and method 'onViewClicked'");
    target.main_it = (IconText) finder.castView(view, R.id.main_it, "field 'main_it'");
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_it, "field 'publish_it' and method 'onViewClicked'");
    target.publish_it = (IconText) finder.castView(view, R.id.publish_it, "field 'publish_it'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_it, "field 'my_it' and method 'onViewClicked'");
    target.my_it = (IconText) finder.castView(view, R.id.my_it, "field 'my_it'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.fan_zanwu_cl = (ConstraintLayout) finder.castView(view, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    view = finder.findRequiredView(source, R.id.sel_iv, "field 'sel_iv' and method 'onViewClicked'");
    target.sel_iv = (ImageView) finder.castView(view, R.id.sel_iv, "field 'sel_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and search views are bound only for their clicks; no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.recuit_rv = null;
    target.job_rv = null;
    target.srl = null;
    target.main_it = null;
    target.publish_it = null;
    target.my_it = null;
    target.fan_zanwu_cl = null;
    target.sel_iv = null;
  }
}
