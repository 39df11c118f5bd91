/*
 * Wires up the settings screen. bind finds seven image views and the back control in the given
 * source and stores the images in the activity's fields. Taps on all eight go to the activity's
 * single onViewClicked handler, which tells them apart by view id. unbind clears only the stored
 * fields.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class NotifySetActivity$$ViewBinder<T extends NotifySetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes this description string when the id is
        // absent from the source, so every id used here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.zan_iv, "field 'zan_iv' and method 'onViewClicked'");
        target.zan_iv = finder.castView(view, R.id.zan_iv, "field 'zan_iv'");
        // Each listener extends ButterKnife's debouncing click listener and passes on only the
        // clicked view, so the handler chooses its action from the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.comm_iv, "field 'comm_iv' and method 'onViewClicked'");
        target.comm_iv = finder.castView(view, R.id.comm_iv, "field 'comm_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.foll_iv, "field 'foll_iv' and method 'onViewClicked'");
        target.foll_iv = finder.castView(view, R.id.foll_iv, "field 'foll_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zhuan_iv, "field 'zhuan_iv' and method 'onViewClicked'");
        target.zhuan_iv = finder.castView(view, R.id.zhuan_iv, "field 'zhuan_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sixin_iv, "field 'sixin_iv' and method 'onViewClicked'");
        target.sixin_iv = finder.castView(view, R.id.sixin_iv, "field 'sixin_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fabu_iv, "field 'fabu_iv' and method 'onViewClicked'");
        target.fabu_iv = finder.castView(view, R.id.fabu_iv, "field 'fabu_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_iv, "field 'shop_iv' and method 'onViewClicked'");
        target.shop_iv = finder.castView(view, R.id.shop_iv, "field 'shop_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back control is looked up only to receive clicks. No field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views. The click listeners set
        // in bind stay attached to the views themselves.
        target.zan_iv = null;
        target.comm_iv = null;
        target.foll_iv = null;
        target.zhuan_iv = null;
        target.sixin_iv = null;
        target.fabu_iv = null;
        target.shop_iv = null;
    }
}
