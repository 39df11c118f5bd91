/*
 * Binds the goods-list activity's three view fields through ButterKnife's Finder and sends clicks
 * on the back and add-goods views to the target's one click handler through debouncing listeners.
 * unbind clears those fields again.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ShouGoodListActviity$$ViewBinder<T extends ShouGoodListActviity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is a required view, so a layout without one of these ids fails here; the
        // quoted description names the field in that failure.
        target.dymic_srl = finder.castView((View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'"), R.id.dymic_srl, "field 'dymic_srl'");
        target.good_rv = finder.castView((View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'"), R.id.good_rv, "field 'good_rv'");
        target.zan_zanwu_cl = finder.castView((View) finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both clickable views call the same target method, which tells them apart by view
                // id.
                target.onViewClicked(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.add_good_tv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are cleared; the click listeners set in bind stay on their views.
        target.dymic_srl = null;
        target.good_rv = null;
        target.zan_zanwu_cl = null;
    }
}
