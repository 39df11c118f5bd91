/*
 * Binds the contact screen's single ContactLayout into the activity and clears it on unbind.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class CotactActivity$$ViewBinder<T extends CotactActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.contact_layout, "field 'contact_layout'");
        target.contact_layout = finder.castView(view, R.id.contact_layout, "field 'contact_layout'");
    }

    @Override
    public void unbind(T target) {
        target.contact_layout = null;
    }
}
