/*
 * Looks up the swipe-refresh layout, the RecyclerView and the empty-state ConstraintLayout of a
 * ColleDymicFragment by resource id, casts each to its field type and stores it on the target, and
 * clears the three fields again in unbind.
 */
package com.garvorix.zhangqiu.fragment.shop;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class ColleDymicFragment$$ViewBinder<T extends com.garvorix.zhangqiu.fragment.shop.ColleDymicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, which ButterKnife uses in its error when a
   * required view is absent from source; after bind returns, all three fields hold views of the
   * cast types.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = (SwipeRefreshLayout) finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = (RecyclerView) finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = (ConstraintLayout) finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views, so the target must not touch
   * them after unbind.
   */
  @Override
  public void unbind(T target) {
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
  }
}
