/*
 * Connects LocSamDisActivity's annotated fields to the views of its inflated layout and forwards
 * back-button clicks to onViewClicked; unbind releases them.
 */
package com.garvorix.zhangqiu.activity.home.location;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class LocSamDisActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.location.LocSamDisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores clicks that come in quick succession, so a burst of taps on
    // back finishes the activity once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    target.zan_rv = finder.castView(finder.findRequiredView(source, R.id.zan_rv, "field 'zan_rv'"), R.id.zan_rv, "field 'zan_rv'");
    target.zan_zanwu_cl = finder.castView(finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.srl = finder.castView(finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.zan_rv = null;
    target.zan_zanwu_cl = null;
    target.srl = null;
  }
}
