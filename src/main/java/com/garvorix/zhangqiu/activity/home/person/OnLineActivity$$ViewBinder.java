/*
 * Binds the member list screen. bind stores the back button, list, empty-state layout, refresh
 * layout and title into the activity's fields. Only the back button gets a click listener, which
 * forwards to onViewClicked. unbind nulls the same five fields.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class OnLineActivity$$ViewBinder<T extends OnLineActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Back is both stored and listened to, so a single lookup serves both purposes.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views are looked up only to be stored, so taps on them are not routed to the
        // activity. Each id must be present in the source, or the lookup fails.
        target.fan_rv = finder.castView(finder.findRequiredView(source,R.id.fan_rv, "field 'fan_rv'"),R.id.fan_rv, "field 'fan_rv'");
        target.fan_zanwu_cl = finder.castView(finder.findRequiredView(source,R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"),R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
        target.srl = finder.castView(finder.findRequiredView(source,R.id.srl, "field 'srl'"),R.id.srl, "field 'srl'");
        target.title = finder.castView(finder.findRequiredView(source,R.id.title, "field 'title'"),R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.fan_rv = null;
        target.fan_zanwu_cl = null;
        target.srl = null;
        target.title = null;
    }
}
