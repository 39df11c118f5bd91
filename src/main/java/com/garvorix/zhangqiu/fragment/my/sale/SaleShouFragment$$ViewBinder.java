/*
 * Looks up the dymic_srl, good_rv and zan_zanwu_cl views by id in source and casts each into the
 * matching fragment field; unbind nulls those same fields, which the fragment's callbacks check
 * before using views.
 */
package com.garvorix.zhangqiu.fragment.my.sale;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class SaleShouFragment$$ViewBinder<T extends com.garvorix.zhangqiu.fragment.my.sale.SaleShouFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  @Override
  public void unbind(T target) {
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
  }
}
