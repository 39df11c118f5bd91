/*
 * Connects the fragment's three view fields to views in the inflated layout, and clears them
 * again. bind looks up each id with findRequiredView, which fails when the id is missing, and
 * castView checks the view's type, with the field name passed for the error message.
 */
package com.garvorix.zhangqiu.fragment.shop;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class UpGoodFragment$$ViewBinder<T extends UpGoodFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.dymic_srl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'"), R.id.dymic_srl, "field 'dymic_srl'");
    target.good_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'"), R.id.good_rv, "field 'good_rv'");
    target.zan_zanwu_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  /**
   * Sets the same three fields back to null, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
  }
}
