/*
 * Connects a TiXianFragment to its layout. bind looks up five views by ID, casts each one to its
 * field type and stores it, and sends clicks on time_tv and time_ib to target.onViewClicked
 * through debouncing listeners. unbind clears the same five fields again.
 */
package com.garvorix.zhangqiu.fragment.shop.zhangdan;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class TiXianFragment$$ViewBinder<T extends TiXianFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the ID is missing from the layout, and the quoted text
        // names the field in that error. So a layout without any of these IDs fails here, not
        // later.
        target.dymic_srl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'"), R.id.dymic_srl, "field 'dymic_srl'");
        target.good_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'"), R.id.good_rv, "field 'good_rv'");
        target.zan_zanwu_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
        // time_tv is looked up only once and serves as both the field and a click source, so its
        // description names the method as well.
        View view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'time_tv' and method 'onViewClicked'");
        target.time_tv = (TextView) finder.castView(view, R.id.time_tv, "field 'time_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sum_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sum_tv, "field 'sum_tv'"), R.id.sum_tv, "field 'sum_tv'");
        ((View) finder.findRequiredView(source, R.id.time_ib, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // Both click sources call the same method, which tells them apart by view
                        // ID. time_ib gets a listener but no field.
                        target.onViewClicked(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // The fragment's callbacks test dymic_srl against this null. Listeners set in bind stay on
        // the views.
        target.dymic_srl = null;
        target.good_rv = null;
        target.zan_zanwu_cl = null;
        target.time_tv = null;
        target.sum_tv = null;
    }
}
