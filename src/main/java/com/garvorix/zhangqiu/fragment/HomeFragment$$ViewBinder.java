/*
 * Binds HomeFragment's content container, its three tab buttons and its search button to the views
 * found in the given source through ButterKnife's Finder. Each field is looked up as required and
 * then cast to its declared widget type, and the quoted description names the field in any error.
 * unbind sets all five fields back to null, so they must not be used again until bind runs.
 */
package com.garvorix.zhangqiu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.home_content, "field 'home_content'");
        target.home_content = (FrameLayout) finder.castView(view, R.id.home_content, "field 'home_content'");
        view = (View) finder.findRequiredView(source, R.id.mIconText1, "field 'mIconText1'");
        target.mIconText1 = (Button) finder.castView(view, R.id.mIconText1, "field 'mIconText1'");
        view = (View) finder.findRequiredView(source, R.id.mIconText2, "field 'mIconText2'");
        target.mIconText2 = (Button) finder.castView(view, R.id.mIconText2, "field 'mIconText2'");
        view = (View) finder.findRequiredView(source, R.id.mIconText3, "field 'mIconText3'");
        target.mIconText3 = (Button) finder.castView(view, R.id.mIconText3, "field 'mIconText3'");
        view = (View) finder.findRequiredView(source, R.id.search_ib, "field 'search_ib'");
        target.search_ib = (ImageButton) finder.castView(view, R.id.search_ib, "field 'search_ib'");
    }

    /**
     * Clearing the references drops this fragment's hold on the old views once its view is gone.
     */
    @Override
    public void unbind(T target) {
        target.home_content = null;
        target.mIconText1 = null;
        target.mIconText2 = null;
        target.mIconText3 = null;
        target.search_ib = null;
    }
}
