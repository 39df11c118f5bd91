/*
 * Wires a BuyTuiFragment's swipe layout, list and empty-state layout by id: bind looks each view
 * up as required and casts it into the target's field, and unbind clears those fields again.
 */
package com.garvorix.zhangqiu.fragment.my.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class BuyTuiFragment$$ViewBinder<T extends com.garvorix.zhangqiu.fragment.my.buy.BuyTuiFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
		target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
		view = (View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
		target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
		view = (View) finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
		target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
	}

	@Override
	public void unbind(T target) {
		// BuyTuiFragment's response callbacks test dymic_srl for null to tell that the views are
		// gone.
		target.dymic_srl = null;
		target.good_rv = null;
		target.zan_zanwu_cl = null;
	}
}
