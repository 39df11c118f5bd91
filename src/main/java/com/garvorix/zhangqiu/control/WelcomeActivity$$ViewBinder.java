/*
 * Binds WelcomeActivity's guide_ib and grude_vp fields to their views through ButterKnife's
 * Finder, and clears both fields again on unbind.
 */
package com.garvorix.zhangqiu.control;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and castView then checks the widget type;
        // the quoted text names the field in either error.
        view = (View) finder.findRequiredView(source, R.id.guide_ib, "field 'guide_ib'");
        target.guide_ib = (TextView) finder.castView(view, R.id.guide_ib, "field 'guide_ib'");
        view = (View) finder.findRequiredView(source, R.id.grude_vp, "field 'grude_vp'");
        target.grude_vp = (ViewPager) finder.castView(view, R.id.grude_vp, "field 'grude_vp'");
    }

    @Override
    public void unbind(T target) {
        target.guide_ib = null;
        target.grude_vp = null;
    }
}
