/*
 * Binds the purchase-request screen's five view fields and routes clicks on the back button and
 * the search button to the target's one click handler through debouncing listeners. unbind clears
 * those fields again.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ShouGouRecActivity$$ViewBinder<T extends ShouGouRecActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back view is both a bound field and a click target, so it is looked up once, cast
        // into the field and then given the listener.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each lookup is a required view, so a layout without one of these ids fails here; the
        // quoted description names the field in that failure.
        target.fan_rv = finder.castView((View) finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
        target.fan_zanwu_cl = finder.castView((View) finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
        target.srl = finder.castView((View) finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
        target.search_et = finder.castView((View) finder.findRequiredView(source, R.id.search_et, "field 'search_et'"), R.id.search_et, "field 'search_et'");
        ((View) finder.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The search button is not kept in a field and only forwards to the shared
                // handler, which tells views apart by id.
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // All five fields set in bind are cleared; the listeners stay on their views.
        target.back = null;
        target.fan_rv = null;
        target.fan_zanwu_cl = null;
        target.srl = null;
        target.search_et = null;
    }
}
