/*
 * Wires the eight views of MyGoldActivity to its fields. bind finds each required view by id in
 * the source and casts it to the field's type. Clicks on the back button, the get-gold text, the
 * record row and the exchange row go to the activity's onClickedView. The balance text, the
 * balance layout, the gold icon and the record label are only bound. unbind nulls all eight
 * fields.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class MyGoldActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.gold.MyGoldActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each clickable view is found and cast once into view, given a debouncing listener that
        // forwards to onClickedView, and then view is reused for the next one.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickedView'");
        target.ivBack = (ImageButton) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        // The get-gold text is clickable; onClickedView opens the web page for it.
        view = (View) finder.findRequiredView(source, R.id.tv_get_gold, "field 'tvGetGold' and method 'onClickedView'");
        target.tvGetGold = (TextView) finder.castView(view, R.id.tv_get_gold, "field 'tvGetGold'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        // The next four views get no listener; they are only stored for the activity to read or
        // update.
        target.tvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.llYue = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_yue, "field 'llYue'"), R.id.ll_yue, "field 'llYue'");
        target.ivGetGold = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_get_gold, "field 'ivGetGold'"), R.id.iv_get_gold, "field 'ivGetGold'");
        target.tvRecord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'"), R.id.tv_record, "field 'tvRecord'");
        // The record row forwards to onClickedView, which opens the gold record screen.
        view = (View) finder.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onClickedView'");
        target.llRecord = (LinearLayout) finder.castView(view, R.id.ll_record, "field 'llRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        // The exchange row is the last clickable view; onClickedView opens the exchange screen for
        // it.
        view = (View) finder.findRequiredView(source, R.id.ll_dh, "field 'llDh' and method 'onClickedView'");
        target.llDh = (LinearLayout) finder.castView(view, R.id.ll_dh, "field 'llDh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    /**
     * Only the field references are dropped; the listeners remain on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvGetGold = null;
        target.tvCount = null;
        target.llYue = null;
        target.ivGetGold = null;
        target.tvRecord = null;
        target.llRecord = null;
        target.llDh = null;
    }
}
