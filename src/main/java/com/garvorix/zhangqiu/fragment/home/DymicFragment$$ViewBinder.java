/*
 * Fills the fragment's three view fields from its layout when bind runs and sets them back to null
 * in unbind. After unbind the fragment must not touch those fields.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;

public class DymicFragment$$ViewBinder<T extends com.garvorix.zhangqiu.fragment.home.DymicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found with findRequiredView, which fails with the quoted field description if
    // the id is missing. castView then converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.til_tab, "field 'til_tab'");
    target.til_tab = finder.castView(view, R.id.til_tab, "field 'til_tab'");
    view = finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'");
    target.dymic_vp = finder.castView(view, R.id.dymic_vp, "field 'dymic_vp'");
    view = finder.findRequiredView(source, R.id.update_count_tv, "field 'update_count_tv'");
    target.update_count_tv = finder.castView(view, R.id.update_count_tv, "field 'update_count_tv'");
  }

  @Override
  public void unbind(T target) {
    target.til_tab = null;
    target.dymic_vp = null;
    target.update_count_tv = null;
  }
}
