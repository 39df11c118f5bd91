/*
 * Binds the sale screen's tab strip, pager and four header TextViews for ButterKnife and routes
 * three clickable views to OnViewClicked. bind fills the fields, and unbind clears them again.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class SaleMangeActivity$$ViewBinder<T extends SaleMangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so each id here must exist in activity_sale_mange.
    view = finder.findRequiredView(source, R.id.my_good_tab, "field 'my_good_tab'");
    target.my_good_tab = finder.castView(view, R.id.my_good_tab, "field 'my_good_tab'");
    view = finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'");
    target.dymic_vp = finder.castView(view, R.id.dymic_vp, "field 'dymic_vp'");
    view = finder.findRequiredView(source, R.id.order_til_tv, "field 'order_til_tv'");
    target.order_til_tv = finder.castView(view, R.id.order_til_tv, "field 'order_til_tv'");
    view = finder.findRequiredView(source, R.id.order_val_tv, "field 'order_val_tv'");
    target.order_val_tv = finder.castView(view, R.id.order_val_tv, "field 'order_val_tv'");
    view = finder.findRequiredView(source, R.id.tixian_val_tv, "field 'tixian_val_tv'");
    target.tixian_val_tv = finder.castView(view, R.id.tixian_val_tv, "field 'tixian_val_tv'");
    view = finder.findRequiredView(source, R.id.dongjie_val_tv, "field 'dongjie_val_tv'");
    target.dongjie_val_tv = finder.castView(view, R.id.dongjie_val_tv, "field 'dongjie_val_tv'");
    // The back, san_ib and sao_tv views each get their own DebouncingOnClickListener. All three
    // call the one OnViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.san_ib, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sao_tv, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClicked(v);
      }
    });
  }

  /**
   * Only the six view fields are nulled; the three click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.my_good_tab = null;
    target.dymic_vp = null;
    target.order_til_tv = null;
    target.order_val_tv = null;
    target.tixian_val_tv = null;
    target.dongjie_val_tv = null;
  }
}
