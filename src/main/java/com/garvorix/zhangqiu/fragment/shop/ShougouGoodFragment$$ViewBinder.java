/*
 * Binds three views from the fragment's layout onto its fields and clears them again. bind looks
 * each id up with findRequiredView, which reports the quoted field name when the id is missing,
 * then casts the view to the field's type.
 */
package com.garvorix.zhangqiu.fragment.shop;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class ShougouGoodFragment$$ViewBinder<T extends ShougouGoodFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = (SwipeRefreshLayout) finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = (View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = (RecyclerView) finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = (View) finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = (ConstraintLayout) finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same three fields that bind set, so the fragment no longer holds those
    // views.
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
  }
}
