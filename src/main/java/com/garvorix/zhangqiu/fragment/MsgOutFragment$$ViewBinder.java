/*
 * Binds MsgOutFragment's tab bar and pager fields by id, and routes clicks on the set_ib view to
 * onViewClicked.
 */
package com.garvorix.zhangqiu.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;

public class MsgOutFragment$$ViewBinder<T extends MsgOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.til_tab = (XTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_tab, "field 'til_tab'"), R.id.til_tab, "field 'til_tab'");
    target.dymic_vp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'"), R.id.dymic_vp, "field 'dymic_vp'");
    view = (View) finder.findRequiredView(source, R.id.set_ib, "method 'onViewClicked'");
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls only the two fields; the click listener stays attached to set_ib.
    target.til_tab = null;
    target.dymic_vp = null;
  }
}
