/*
 * Connects the views of the inflated main layout to MainActivity's fields and attaches click
 * handlers to the side-menu rows. bind looks up each id in source with findRequiredView, then
 * casts the view to the field's declared type with castView before storing it on the target. For
 * twelve rows (wallet, bill, task centre, money, cart, goods, sale, buy, collect, help, setting
 * and coupon) it also attaches a listener that forwards to target.onClickedView. unbind sets every
 * field that bind filled back to null. bind must run after the activity's content view is set,
 * because a missing id makes the required lookup fail instead of leaving the field null.
 */
package com.garvorix.zhangqiu.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

/**
 * The bound T extends MainActivity lets the binder assign the activity's package-private fields
 * directly, because both classes live in the same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and finder decides how that search is done. The
   * quoted description passed with each id goes into the error that is raised when a view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast happens in the same order as the field declarations. The first view
    // that is missing stops binding, so the fields after it stay null.
    view = finder.findRequiredView(source, R.id.mContent, "field 'mContent'");
    // castView checks the found view against the type of mContent, which is FrameLayout. A view of
    // another type in the layout fails here rather than at a later use.
    target.mContent = finder.castView(view, R.id.mContent, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.mIconText1, "field 'mIconText1'");
    target.mIconText1 = finder.castView(view, R.id.mIconText1, "field 'mIconText1'");
    view = finder.findRequiredView(source, R.id.mIconText2, "field 'mIconText2'");
    target.mIconText2 = finder.castView(view, R.id.mIconText2, "field 'mIconText2'");
    view = finder.findRequiredView(source, R.id.mIconText3, "field 'mIconText3'");
    target.mIconText3 = finder.castView(view, R.id.mIconText3, "field 'mIconText3'");
    view = finder.findRequiredView(source, R.id.mIconText4, "field 'mIconText4'");
    target.mIconText4 = finder.castView(view, R.id.mIconText4, "field 'mIconText4'");
    view = finder.findRequiredView(source, R.id.mLLBottom, "field 'mLLBottom'");
    target.mLLBottom = finder.castView(view, R.id.mLLBottom, "field 'mLLBottom'");
    view = finder.findRequiredView(source, R.id.add_ib, "field 'add_ib'");
    target.add_ib = finder.castView(view, R.id.add_ib, "field 'add_ib'");
    view = finder.findRequiredView(source, R.id.mLLConstLayout, "field 'mLLConstLayout'");
    target.mLLConstLayout = finder.castView(view, R.id.mLLConstLayout, "field 'mLLConstLayout'");
    view = finder.findRequiredView(source, R.id.my_drawer_layout, "field 'my_drawer_layout'");
    target.my_drawer_layout = finder.castView(view, R.id.my_drawer_layout, "field 'my_drawer_layout'");
    view = finder.findRequiredView(source, R.id.my_nav_view, "field 'my_nav_view'");
    target.my_nav_view = finder.castView(view, R.id.my_nav_view, "field 'my_nav_view'");
    view = finder.findRequiredView(source, R.id.role_rl, "field 'role_rl'");
    target.role_rl = finder.castView(view, R.id.role_rl, "field 'role_rl'");
    view = finder.findRequiredView(source, R.id.role_tv, "field 'role_tv'");
    target.role_tv = finder.castView(view, R.id.role_tv, "field 'role_tv'");
    view = finder.findRequiredView(source, R.id.role_desc_tv, "field 'role_desc_tv'");
    target.role_desc_tv = finder.castView(view, R.id.role_desc_tv, "field 'role_desc_tv'");
    view = finder.findRequiredView(source, R.id.role_pho_iv, "field 'role_pho_iv'");
    target.role_pho_iv = finder.castView(view, R.id.role_pho_iv, "field 'role_pho_iv'");
    view = finder.findRequiredView(source, R.id.role_wanfa_tv, "field 'role_wanfa_tv'");
    target.role_wanfa_tv = finder.castView(view, R.id.role_wanfa_tv, "field 'role_wanfa_tv'");
    view = finder.findRequiredView(source, R.id.cha_iv, "field 'cha_iv'");
    target.cha_iv = finder.castView(view, R.id.cha_iv, "field 'cha_iv'");
    view = finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv'");
    target.cancel_iv = finder.castView(view, R.id.cancel_iv, "field 'cancel_iv'");
    view = finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'");
    target.pro_v = finder.castView(view, R.id.pro_v, "field 'pro_v'");
    view = finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'");
    target.pro_tv = finder.castView(view, R.id.pro_tv, "field 'pro_tv'");
    view = finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'");
    target.sts_tv = finder.castView(view, R.id.sts_tv, "field 'sts_tv'");
    view = finder.findRequiredView(source, R.id.dymic_item_vd_down_cl, "field 'dymic_item_vd_down_cl'");
    target.dymic_item_vd_down_cl = finder.castView(view, R.id.dymic_item_vd_down_cl, "field 'dymic_item_vd_down_cl'");
    // The description names both the field and the click method, so the error for a missing
    // ll_wallet reports both places that depend on it.
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClickedView'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // handled the first. A fast double tap therefore starts only one screen.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // All twelve rows forward to the same method with the clicked view, and onClickedView
          // tells them apart by getId.
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onClickedView'");
    target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_center_task, "field 'llCenterTask' and method 'onClickedView'");
    target.llCenterTask = finder.castView(view, R.id.ll_center_task, "field 'llCenterTask'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClickedView'");
    target.llMoney = finder.castView(view, R.id.ll_money, "field 'llMoney'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_cart, "field 'llCart' and method 'onClickedView'");
    target.llCart = finder.castView(view, R.id.ll_cart, "field 'llCart'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'llGoods' and method 'onClickedView'");
    target.llGoods = finder.castView(view, R.id.ll_goods, "field 'llGoods'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sale, "field 'llSale' and method 'onClickedView'");
    target.llSale = finder.castView(view, R.id.ll_sale, "field 'llSale'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onClickedView'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClickedView'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onClickedView'");
    target.llHelp = finder.castView(view, R.id.ll_help, "field 'llHelp'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClickedView'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
    // pop_layout is only bound as a field. It gets no click listener, so taps on it do not reach
    // onClickedView.
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
    // The coupon row is wired like the other rows, even though it comes after popLayout in
    // declaration order.
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClickedView'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickedView(clickedView);
        }
      });
  }

  /**
   * Clearing the fields drops the activity's references to the layout's views. Listeners set in
   * bind stay attached to the views themselves, because this method does not remove them.
   */
  @Override public void unbind(T target) {
    target.mContent = null;
    target.mIconText1 = null;
    target.mIconText2 = null;
    target.mIconText3 = null;
    target.mIconText4 = null;
    target.mLLBottom = null;
    target.add_ib = null;
    target.mLLConstLayout = null;
    target.my_drawer_layout = null;
    target.my_nav_view = null;
    target.role_rl = null;
    target.role_tv = null;
    target.role_desc_tv = null;
    target.role_pho_iv = null;
    target.role_wanfa_tv = null;
    target.cha_iv = null;
    target.cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
    target.dymic_item_vd_down_cl = null;
    target.llWallet = null;
    target.llBill = null;
    target.llCenterTask = null;
    target.llMoney = null;
    target.llCart = null;
    target.llGoods = null;
    target.llSale = null;
    target.llBuy = null;
    target.llCollect = null;
    target.llHelp = null;
    target.llSetting = null;
    target.popLayout = null;
    target.llCoupon = null;
  }
}
