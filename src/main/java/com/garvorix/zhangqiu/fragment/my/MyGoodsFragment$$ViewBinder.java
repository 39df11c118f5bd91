/*
 * Binds a MyGoodsFragment's good_rv field to the RecyclerView with id good_rv in the given source
 * through ButterKnife's Finder, which requires that view to be present, and sets the field back to
 * null on unbind.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

/**
 * {@link MyGoodsFragment} 的 View Binder 类
 */
public class MyGoodsFragment$$ViewBinder<T extends com.garvorix.zhangqiu.fragment.my.MyGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // View outlet
    target.good_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'"), R.id.good_rv, "field 'good_rv'");
  }

  @Override
  public void unbind(final T target) {
    target.good_rv = null;
  }
}
