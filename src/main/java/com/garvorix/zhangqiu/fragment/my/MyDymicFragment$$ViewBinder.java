/*
 * Binds the two views the fragment's layout needs: bind looks up til_rv and dymic_vp in the
 * source, failing if either is absent, and casts them into the target's fields. unbind clears
 * those same fields again.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class MyDymicFragment$$ViewBinder<T extends MyDymicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.til_rv, "field 'til_rv'");
    target.til_rv = finder.castView(view, R.id.til_rv, "field 'til_rv'");
    view = finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'");
    target.dymic_vp = finder.castView(view, R.id.dymic_vp, "field 'dymic_vp'");
  }

  @Override
  public void unbind(T target) {
    target.til_rv = null;
    target.dymic_vp = null;
  }
}
