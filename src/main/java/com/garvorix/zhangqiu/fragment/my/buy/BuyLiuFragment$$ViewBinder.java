/*
 * ButterKnife view binder for BuyLiuFragment: bind looks up three views by id in source and stores
 * them in the fragment's fields, and unbind clears those fields again.
 */
package com.garvorix.zhangqiu.fragment.my.buy;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class BuyLiuFragment$$ViewBinder<T extends BuyLiuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id raises an error that names the field, and castView
    // converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields is what lets the fragment's network callbacks detect that its views are
    // gone.
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
  }
}
