/*
 * Binds three required views of a ShopFragment target by id, casting each to its field's type, and
 * clears those fields again on unbind.
 */
package com.garvorix.zhangqiu.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast with the same id and field description, so a missing or
   * wrongly typed view is reported with that field's name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_rv, "field 'shop_rv'");
    target.shop_rv = (RecyclerView) finder.castView(view, R.id.shop_rv, "field 'shop_rv'");
    view = finder.findRequiredView(source, R.id.shop_ib, "field 'shop_ib'");
    target.shop_ib = (ImageButton) finder.castView(view, R.id.shop_ib, "field 'shop_ib'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (SwipeRefreshLayout) finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override public void unbind(T target) {
    target.shop_rv = null;
    target.shop_ib = null;
    target.srl = null;
  }
}
