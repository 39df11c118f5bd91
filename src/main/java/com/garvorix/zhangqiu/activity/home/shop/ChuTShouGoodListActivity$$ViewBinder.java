/*
 * Fills the activity's view fields and routes its clicks once its layout is set. bind looks up
 * each required view by ID in the given source and casts it into the matching field. For four of
 * the IDs it also attaches a click listener that forwards the clicked view to the activity's
 * single onViewClicked handler. unbind clears the seven view fields so the activity stops holding
 * them.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ChuTShouGoodListActivity$$ViewBinder<T extends ChuTShouGoodListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field or method that needed this ID, so the error
        // raised for a missing view says which binding failed.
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
        // bom_back_ib fills a field and also takes clicks, so the view just found is reused for
        // the listener right after the cast.
        view = finder.findRequiredView(source, R.id.bom_back_ib, "field 'bom_back_ib' and method 'onViewClicked'");
        target.bom_back_ib = finder.castView(view, R.id.bom_back_ib, "field 'bom_back_ib'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onViewClicked(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.next_ib, "field 'next_ib' and method 'onViewClicked'");
        target.next_ib = finder.castView(view, R.id.next_ib, "field 'next_ib'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onViewClicked(clickedView);
                    }
                });
        // back and comit_btn have no fields in the activity; they are looked up only to attach
        // listeners, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onViewClicked(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.comit_btn, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onViewClicked(clickedView);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.name_et = null;
        target.dtl_et = null;
        target.sale_rv = null;
        target.shou_rv = null;
        target.good_addr_tv = null;
        target.bom_back_ib = null;
        target.next_ib = null;
    }
}
