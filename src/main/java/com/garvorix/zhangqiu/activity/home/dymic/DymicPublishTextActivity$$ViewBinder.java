/*
 * Binds DymicPublishTextActivity's nine views by id onto the target's package-private fields. The
 * five clickable views also get a listener that forwards to the single onViewClicked, which then
 * dispatches on the view id. unbind clears the field references.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class DymicPublishTextActivity$$ViewBinder<T extends DymicPublishTextActivity> implements butterknife.ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local view is reused across lookups; for clickable views it is both cast into the
        // field and given the listener.
        View view;
        // findRequiredView fails with the given description if the layout has no such id, so a
        // layout missing any of these views fails at bind time.
        view = (View) finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onViewClicked'");
        target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one is
        // handled, so publish cannot be sent twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // The publish button is bound and given a click handler the same way; its enabled state is
        // managed by the activity's text watcher.
        view = (View) finder.findRequiredView(source, R.id.publish_btn, "field 'publish_btn' and method 'onViewClicked'");
        target.publish_btn = finder.castView(view, R.id.publish_btn, "field 'publish_btn'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are found and cast in one step, with no listener attached.
        target.content_et = finder.castView((View) finder.findRequiredView(source, R.id.content_et, "field 'content_et'"), R.id.content_et, "field 'content_et'");
        target.limit_tv = finder.castView((View) finder.findRequiredView(source, R.id.limit_tv, "field 'limit_tv'"), R.id.limit_tv, "field 'limit_tv'");
        // The city icon and the city text both forward to onViewClicked, where they share one case
        // that opens the city list.
        view = (View) finder.findRequiredView(source, R.id.publish_city_iv, "field 'publish_city_iv' and method 'onViewClicked'");
        target.publish_city_iv = finder.castView(view, R.id.publish_city_iv, "field 'publish_city_iv'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.publish_city_tv, "field 'publish_city_tv' and method 'onViewClicked'");
        target.publish_city_tv = finder.castView(view, R.id.publish_city_tv, "field 'publish_city_tv'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.publish_loc_iv = finder.castView((View) finder.findRequiredView(source, R.id.publish_loc_iv, "field 'publish_loc_iv'"), R.id.publish_loc_iv, "field 'publish_loc_iv'");
        target.publish_dtl_addr_tv = finder.castView((View) finder.findRequiredView(source, R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'"), R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'");
        // The location toggle forwards to onViewClicked, which flips ableLoc and starts or
        // restores the location.
        view = (View) finder.findRequiredView(source, R.id.publish_open_iv, "field 'publish_open_iv' and method 'onViewClicked'");
        target.publish_open_iv = finder.castView(view, R.id.publish_open_iv, "field 'publish_open_iv'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the nine field references are nulled; the click listeners set in bind stay attached to
     * the views.
     */
    @Override
    public void unbind(T target)
    {
        target.cancel_tv = null;
        target.publish_btn = null;
        target.content_et = null;
        target.limit_tv = null;
        target.publish_city_iv = null;
        target.publish_city_tv = null;
        target.publish_loc_iv = null;
        target.publish_dtl_addr_tv = null;
        target.publish_open_iv = null;
    }

}
