/*
 * Connects the fragment's til_rv RecyclerView and dymic_vp ViewPager to the views with the same
 * ids when it is bound. ButterKnife's required lookup fails if either view is missing or has
 * another type.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class OtherDymicFragment$$ViewBinder<T extends OtherDymicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.til_rv, "field 'til_rv'");
    target.til_rv = (RecyclerView) finder.castView(view, R.id.til_rv, "field 'til_rv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'");
    target.dymic_vp = (ViewPager) finder.castView(view, R.id.dymic_vp, "field 'dymic_vp'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's references into the view tree.
    target.til_rv = null;
    target.dymic_vp = null;
  }
}
