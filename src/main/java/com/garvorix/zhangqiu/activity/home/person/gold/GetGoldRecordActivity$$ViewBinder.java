/*
 * Wires the views of GetGoldRecordActivity to its fields and click handling. bind looks up each of
 * the five required views by id in the source and casts it into the matching field. It routes
 * clicks on the back button and the toolbar row to the activity's onClickedView. unbind clears the
 * same five fields. The fields are usable only after bind has run, which ButterKnife.bind in the
 * activity's onCreate triggers.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.haibin.calendarview.CalendarView;
import com.garvorix.zhangqiu.R;

public class GetGoldRecordActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.gold.GetGoldRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that failure message; castView likewise fails when
        // the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickedView'");
        target.ivBack = (ImageButton) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onClickedView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.ivCal = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cal, "field 'ivCal'"), R.id.iv_cal, "field 'ivCal'");
        // The same local view variable is reused; the toolbar row gets its own listener that also
        // calls onClickedView, which tells the two sources apart by view id.
        view = (View) finder.findRequiredView(source, R.id.rl_tool, "field 'rlTool' and method 'onClickedView'");
        target.rlTool = (RelativeLayout) finder.castView(view, R.id.rl_tool, "field 'rlTool'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
        target.calendarView = (CalendarView) finder.castView((View) finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'"), R.id.calendarView, "field 'calendarView'");
    }

    @Override
    public void unbind(T target) {
        // unbind only nulls the fields; the click listeners set in bind stay attached to the
        // views.
        target.ivBack = null;
        target.tvDate = null;
        target.ivCal = null;
        target.rlTool = null;
        target.calendarView = null;
    }
}
