/*
 * Connects LocRankListActivity's annotated fields to the views of its inflated layout and routes
 * back-button clicks to onViewClicked; unbind later clears the same fields.
 */
package com.garvorix.zhangqiu.activity.home.location;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class LocRankListActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.location.LocRankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // back reaches onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    target.zan_rv = finder.castView(finder.findRequiredView(source, R.id.zan_rv, "field 'zan_rv'"), R.id.zan_rv, "field 'zan_rv'");
    target.srl = finder.castView(finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
    target.zan_zanwu_iv = finder.castView(finder.findRequiredView(source, R.id.zan_zanwu_iv, "field 'zan_zanwu_iv'"), R.id.zan_zanwu_iv, "field 'zan_zanwu_iv'");
    target.zan_zanwu_cl = finder.castView(finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.rank_iv = finder.castView(finder.findRequiredView(source, R.id.rank_iv, "field 'rank_iv'"), R.id.rank_iv, "field 'rank_iv'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.zan_rv = null;
    target.srl = null;
    target.zan_zanwu_iv = null;
    target.zan_zanwu_cl = null;
    target.rank_iv = null;
  }
}
