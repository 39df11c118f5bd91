/*
 * Wires the search screen's views to SearchListActivity. bind finds each required view in the
 * source by resource id, casts it to the field's declared type and stores it on the target. For
 * the back, search, clear and history-delete controls, it also installs a click listener that
 * forwards to the target's onViewClicked. unbind later nulls the stored view fields so the
 * activity no longer holds them. bind must run after the layout is set, because every lookup needs
 * its view to exist.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type bound lets one binder serve SearchListActivity or any subclass, since it touches only
 * the fields and the click method declared there.
 */
public class SearchListActivity$$ViewBinder<T extends SearchListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this description string when the id is
        // absent, so a layout missing any of these ids stops binding instead of leaving a field
        // null.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener collapses rapid repeat taps so a burst reaches onViewClicked
        // once. The shared handler tells the four controls apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found, cast and assigned in one expression, because the
        // found view is not needed again.
        target.fan_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
        target.fan_zanwu_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
        target.srl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
        target.search_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search_et, "field 'search_et'"), R.id.search_et, "field 'search_et'");
        view = (View) finder.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'onViewClicked'");
        target.search_btn = (Button) finder.castView(view, R.id.search_btn, "field 'search_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cha, "field 'cha' and method 'onViewClicked'");
        target.cha = (ImageButton) finder.castView(view, R.id.cha, "field 'cha'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.search_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_tip, "field 'search_tip'"), R.id.search_tip, "field 'search_tip'");
        target.jilu_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.jilu_cl, "field 'jilu_cl'"), R.id.jilu_cl, "field 'jilu_cl'");
        target.jilu_rv = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.jilu_rv, "field 'jilu_rv'"), R.id.jilu_rv, "field 'jilu_rv'");
        target.no_search_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_search_tv, "field 'no_search_tv'"), R.id.no_search_tv, "field 'no_search_tv'");
        // The history-delete button gets only a click handler and no field, which is why unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.jilu_del_ib, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.fan_rv = null;
        target.fan_zanwu_cl = null;
        target.srl = null;
        target.search_et = null;
        target.search_btn = null;
        target.cha = null;
        target.search_tip = null;
        target.jilu_cl = null;
        target.jilu_rv = null;
        target.no_search_tv = null;
    }
}
