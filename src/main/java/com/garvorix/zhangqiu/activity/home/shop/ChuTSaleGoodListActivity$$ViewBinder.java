/*
 * Connects ChuTSaleGoodListActivity's fields and click handling to its layout. bind looks up each
 * required view by id, casts it and assigns it to the matching target field. It then attaches
 * debouncing click listeners to the back, submit, cancel and next buttons, all of which go to
 * onViewClicked. unbind clears the view fields, but the listeners stay on the views.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ChuTSaleGoodListActivity$$ViewBinder<T extends ChuTSaleGoodListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout. The description string
        // names the field or method in that error.
        view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
        target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
        view = finder.findRequiredView(source, R.id.dtl_et, "field 'dtl_et'");
        target.dtl_et = finder.castView(view, R.id.dtl_et, "field 'dtl_et'");
        view = finder.findRequiredView(source, R.id.sale_rv, "field 'sale_rv'");
        target.sale_rv = finder.castView(view, R.id.sale_rv, "field 'sale_rv'");
        view = finder.findRequiredView(source, R.id.shou_rv, "field 'shou_rv'");
        target.shou_rv = finder.castView(view, R.id.shou_rv, "field 'shou_rv'");
        view = finder.findRequiredView(source, R.id.good_addr_tv, "field 'good_addr_tv'");
        target.good_addr_tv = finder.castView(view, R.id.good_addr_tv, "field 'good_addr_tv'");
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on submit does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.comit_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_ib, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.next_ib, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears only the view fields. Adapters, listeners and the EventBus registration are left to
     * the activity.
     */
    @Override
    public void unbind(T target) {
        target.name_et = null;
        target.dtl_et = null;
        target.sale_rv = null;
        target.shou_rv = null;
        target.good_addr_tv = null;
    }
}
