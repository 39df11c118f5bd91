/*
 * Binds ChuTDtlActivity's annotated fields and click handlers to views in the given source. Each
 * field is looked up with findRequiredView, which throws if the id is absent, then cast to the
 * field's type. The three clickable ids all route to onViewClicked through debounced listeners,
 * which drop repeated taps in quick succession. unbind clears the view fields so the activity
 * stops referencing them.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ChuTDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.shop.ChuTDtlActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dtl_et, "field 'dtl_et'");
        target.dtl_et = finder.castView(view, R.id.dtl_et, "field 'dtl_et'");
        view = finder.findRequiredView(source, R.id.good_addr_tv, "field 'good_addr_tv'");
        target.good_addr_tv = finder.castView(view, R.id.good_addr_tv, "field 'good_addr_tv'");
        view = finder.findRequiredView(source, R.id.good_loc_cl, "field 'good_loc_cl'");
        target.good_loc_cl = finder.castView(view, R.id.good_loc_cl, "field 'good_loc_cl'");
        // This view both fills a field and gets the shared click handler, which is why its
        // description names both.
        view = finder.findRequiredView(source, R.id.bom_back_ib, "field 'bom_back_ib' and method 'onViewClicked'");
        target.bom_back_ib = finder.castView(view, R.id.bom_back_ib, "field 'bom_back_ib'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.next_ib, "field 'next_ib' and method 'onViewClicked'");
        target.next_ib = finder.castView(view, R.id.next_ib, "field 'next_ib'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.good_loc_iv, "field 'good_loc_iv'");
        target.good_loc_iv = finder.castView(view, R.id.good_loc_iv, "field 'good_loc_iv'");
        view = finder.findRequiredView(source, R.id.dtl_len_tv, "field 'dtl_len_tv'");
        target.dtl_len_tv = finder.castView(view, R.id.dtl_len_tv, "field 'dtl_len_tv'");
        // back has no field, only the click binding, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listeners stay attached to their views.
        target.dtl_et = null;
        target.good_addr_tv = null;
        target.good_loc_cl = null;
        target.bom_back_ib = null;
        target.next_ib = null;
        target.good_loc_iv = null;
        target.dtl_len_tv = null;
    }
}
