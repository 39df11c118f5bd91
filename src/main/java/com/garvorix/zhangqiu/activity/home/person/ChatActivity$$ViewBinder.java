/*
 * Binds the chat screen's six views into the activity's fields and routes clicks on the back, more
 * and follow buttons to the activity's onViewClicked. bind looks up each id in the source, casts
 * the view and assigns it, and unbind clears the same six fields.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated layout, so every id here
        // must exist in the layout the activity sets before binding.
        view = finder.findRequiredView(source, R.id.chat_layout, "field 'chat_layout'");
        target.chat_layout = finder.castView(view, R.id.chat_layout, "field 'chat_layout'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores rapid repeat taps, and all three listeners hand the
        // view to the one onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.more_ib, "field 'more_ib' and method 'onViewClicked'");
        target.more_ib = finder.castView(view, R.id.more_ib, "field 'more_ib'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.follow_btn, "field 'follow_btn' and method 'onViewClicked'");
        target.follow_btn = finder.castView(view, R.id.follow_btn, "field 'follow_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.friend_profile, "field 'friend_profile'");
        target.friend_profile = finder.castView(view, R.id.friend_profile, "field 'friend_profile'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views.
        target.chat_layout = null;
        target.back = null;
        target.title = null;
        target.more_ib = null;
        target.follow_btn = null;
        target.friend_profile = null;
    }
}
