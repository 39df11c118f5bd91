/*
 * Fills a BuyFaHuoFragment's refresh layout, list and empty-state fields from an inflated view,
 * and nulls them again when the fragment unbinds.
 */
package com.garvorix.zhangqiu.fragment.my.buy;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class BuyFaHuoFragment$$ViewBinder<T extends BuyFaHuoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at once if the layout lacks one of these ids, so the fragment can
    // assume all three are set after binding.
    View view;
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's callbacks test dymic_srl for null; these assignments are what make that test
    // detect a destroyed view.
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
  }
}
