/*
 * Binds CityListActivity's views: bind looks up each required view by id in source, casts it to
 * the field's type, and stores it on the target. It also routes back-button clicks to
 * onViewClicked. unbind nulls those fields. The target's fields are package-private so this class
 * can assign them directly.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements butterknife.ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails with the given description if the layout lacks the id; the same
        // view is reused to attach the click listener.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a repeat click arriving before the first is handled, so
        // finish is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.zan_rv = finder.castView((View) finder.findRequiredView(source, R.id.zan_rv, "field 'zan_rv'"), R.id.zan_rv, "field 'zan_rv'");
        target.zan_zanwu_cl = finder.castView((View) finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
        target.srl = finder.castView((View) finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
        target.city_num_tv = finder.castView((View) finder.findRequiredView(source, R.id.city_num_tv, "field 'city_num_tv'"), R.id.city_num_tv, "field 'city_num_tv'");
    }

    @Override
    public void unbind(T target)
    {
        // Only the field references are cleared; the click listener stays on the view.
        target.back = null;
        target.zan_rv = null;
        target.zan_zanwu_cl = null;
        target.srl = null;
        target.city_num_tv = null;
    }

}
