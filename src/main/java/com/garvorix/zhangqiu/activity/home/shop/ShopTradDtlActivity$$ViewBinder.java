/*
 * Connects the activity's view fields to the views in its layout and wires two of those views to
 * its click handler. bind looks up each id in the source through the finder, casts the view to the
 * field's type and stores it on the target. The back button and cha_iv also get a listener that
 * forwards to onViewClicked. unbind clears the same ten fields so the target stops holding the
 * views.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * T may be ShopTradDtlActivity or a subclass, since only its fields and onViewClicked are touched.
 */
public class ShopTradDtlActivity$$ViewBinder<T extends ShopTradDtlActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the description string if the id is absent,
        // so every one of these views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap does not run the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fan_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
        target.fan_zanwu_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
        target.srl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.banner_1 = (XBanner) finder.castView((View) finder.findRequiredView(source, R.id.banner_1, "field 'banner_1'"), R.id.banner_1, "field 'banner_1'");
        target.trad_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.trad_tv, "field 'trad_tv'"), R.id.trad_tv, "field 'trad_tv'");
        // The view local is reused because cha_iv, like back, needs both the field and a click
        // listener.
        view = finder.findRequiredView(source, R.id.cha_iv, "field 'cha_iv' and method 'onViewClicked'");
        target.cha_iv = (ImageView) finder.castView(view, R.id.cha_iv, "field 'cha_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.floor_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.floor_rv, "field 'floor_rv'"), R.id.floor_rv, "field 'floor_rv'");
        target.con_zanwu_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.con_zanwu_cl, "field 'con_zanwu_cl'"), R.id.con_zanwu_cl, "field 'con_zanwu_cl'");
    }

    @Override
    public void unbind(T target) {
        // Only the references are dropped; the listeners set in bind stay on the views.
        target.back = null;
        target.fan_rv = null;
        target.fan_zanwu_cl = null;
        target.srl = null;
        target.title = null;
        target.banner_1 = null;
        target.trad_tv = null;
        target.cha_iv = null;
        target.floor_rv = null;
        target.con_zanwu_cl = null;
    }
}
