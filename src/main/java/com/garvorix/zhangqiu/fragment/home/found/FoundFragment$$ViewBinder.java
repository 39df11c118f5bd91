/*
 * Looks up the tab strip and the pager in source by id, casts them to XTabLayout and ViewPager,
 * and stores them in FoundFragment's fields. unbind sets both fields back to null.
 */
package com.garvorix.zhangqiu.fragment.home.found;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;

public class FoundFragment$$ViewBinder<T extends FoundFragment>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.til_tab = ((XTabLayout)finder.castView((View)finder.findRequiredView(source, R.id.til_tab, "field 'til_tab'"), R.id.til_tab, "field 'til_tab'"));
    target.dymic_vp = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'"), R.id.dymic_vp, "field 'dymic_vp'"));
  }

  public void unbind(T target)
  {
    target.til_tab = null;
    target.dymic_vp = null;
  }
}
