/*
 * Connects OpenGoodsActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each view by id, casts it to the field's type and stores it on the target; the
 * three cards, both image buttons and the back view also get a listener that forwards to
 * onViewClicked. unbind sets every field that bind assigned back to null. The single local view
 * variable is reused, so each listener has to be attached right after its own lookup and before
 * the next one.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/**
 * T is bounded by OpenGoodsActivity, so the package-visible fields and onViewClicked can be
 * reached on the target or on any subclass.
 */
public class OpenGoodsActivity$$ViewBinder<T extends OpenGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it always holds the view most recently found.
    View view;
    // The description text names the field and the method so that a missing id or a wrong type can
    // be reported against them.
    view = finder.findRequiredView(source, R.id.good_one_goods_cl, "field 'good_one_goods_cl' and method 'onViewClicked'");
    target.good_one_goods_cl = (ConstraintLayout) finder.castView(view, R.id.good_one_goods_cl, "field 'good_one_goods_cl'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_two_goods_cl, "field 'good_two_goods_cl' and method 'onViewClicked'");
    target.good_two_goods_cl = (ConstraintLayout) finder.castView(view, R.id.good_two_goods_cl, "field 'good_two_goods_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_thr_goods_cl, "field 'good_thr_goods_cl' and method 'onViewClicked'");
    target.good_thr_goods_cl = (ConstraintLayout) finder.castView(view, R.id.good_thr_goods_cl, "field 'good_thr_goods_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are only looked up, cast and stored.
    view = finder.findRequiredView(source, R.id.one_top_bom_iv, "field 'one_top_bom_iv'");
    target.one_top_bom_iv = (ImageView) finder.castView(view, R.id.one_top_bom_iv, "field 'one_top_bom_iv'");
    view = finder.findRequiredView(source, R.id.two_top_bom_iv, "field 'two_top_bom_iv'");
    target.two_top_bom_iv = (ImageView) finder.castView(view, R.id.two_top_bom_iv, "field 'two_top_bom_iv'");
    view = finder.findRequiredView(source, R.id.thr_top_bom_iv, "field 'thr_top_bom_iv'");
    target.thr_top_bom_iv = (ImageView) finder.castView(view, R.id.thr_top_bom_iv, "field 'thr_top_bom_iv'");
    view = finder.findRequiredView(source, R.id.good_money_one_tv, "field 'good_money_one_tv'");
    target.good_money_one_tv = (TextView) finder.castView(view, R.id.good_money_one_tv, "field 'good_money_one_tv'");
    view = finder.findRequiredView(source, R.id.good_money_two_tv, "field 'good_money_two_tv'");
    target.good_money_two_tv = (TextView) finder.castView(view, R.id.good_money_two_tv, "field 'good_money_two_tv'");
    view = finder.findRequiredView(source, R.id.good_money_thr_tv, "field 'good_money_thr_tv'");
    target.good_money_thr_tv = (TextView) finder.castView(view, R.id.good_money_thr_tv, "field 'good_money_thr_tv'");
    // goods_line_v is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.goods_line_v, "field 'goods_line_v'");
    target.goods_line_v = view;
    view = finder.findRequiredView(source, R.id.good_tip_tip_tv, "field 'good_tip_tip_tv'");
    target.good_tip_tip_tv = (TextView) finder.castView(view, R.id.good_tip_tip_tv, "field 'good_tip_tip_tv'");
    view = finder.findRequiredView(source, R.id.jbgm_til_tv, "field 'jbgm_til_tv'");
    target.jbgm_til_tv = (TextView) finder.castView(view, R.id.jbgm_til_tv, "field 'jbgm_til_tv'");
    view = finder.findRequiredView(source, R.id.jbgm_val_tv, "field 'jbgm_val_tv'");
    target.jbgm_val_tv = (TextView) finder.castView(view, R.id.jbgm_val_tv, "field 'jbgm_val_tv'");
    view = finder.findRequiredView(source, R.id.fbsp_val_tv, "field 'fbsp_val_tv'");
    target.fbsp_val_tv = (TextView) finder.castView(view, R.id.fbsp_val_tv, "field 'fbsp_val_tv'");
    view = finder.findRequiredView(source, R.id.spqx_val_tv, "field 'spqx_val_tv'");
    target.spqx_val_tv = (TextView) finder.castView(view, R.id.spqx_val_tv, "field 'spqx_val_tv'");
    view = finder.findRequiredView(source, R.id.spzyq_val_tv, "field 'spzyq_val_tv'");
    target.spzyq_val_tv = (TextView) finder.castView(view, R.id.spzyq_val_tv, "field 'spzyq_val_tv'");
    view = finder.findRequiredView(source, R.id.spbg_val_tv, "field 'spbg_val_tv'");
    target.spbg_val_tv = (TextView) finder.castView(view, R.id.spbg_val_tv, "field 'spbg_val_tv'");
    view = finder.findRequiredView(source, R.id.zsql_til_tv, "field 'zsql_til_tv'");
    target.zsql_til_tv = (TextView) finder.castView(view, R.id.zsql_til_tv, "field 'zsql_til_tv'");
    view = finder.findRequiredView(source, R.id.zsql_val_tv, "field 'zsql_val_tv'");
    target.zsql_val_tv = (TextView) finder.castView(view, R.id.zsql_val_tv, "field 'zsql_val_tv'");
    view = finder.findRequiredView(source, R.id.open_ye_tv, "field 'open_ye_tv'");
    target.open_ye_tv = (TextView) finder.castView(view, R.id.open_ye_tv, "field 'open_ye_tv'");
    // The action button is both stored and wired to onViewClicked, where it opens the confirmation
    // dialog.
    view = finder.findRequiredView(source, R.id.open_open_ib, "field 'open_open_ib' and method 'onViewClicked'");
    target.open_open_ib = (ImageButton) finder.castView(view, R.id.open_open_ib, "field 'open_open_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This button's clicks are also forwarded to onViewClicked, which branches on the view id.
    view = finder.findRequiredView(source, R.id.open_jinbi_open_ib, "field 'open_jinbi_open_ib' and method 'onViewClicked'");
    target.open_jinbi_open_ib = (ImageButton) finder.castView(view, R.id.open_jinbi_open_ib, "field 'open_jinbi_open_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_one_iv, "field 'good_one_iv'");
    target.good_one_iv = (ImageView) finder.castView(view, R.id.good_one_iv, "field 'good_one_iv'");
    view = finder.findRequiredView(source, R.id.good_two_iv, "field 'good_two_iv'");
    target.good_two_iv = (ImageView) finder.castView(view, R.id.good_two_iv, "field 'good_two_iv'");
    view = finder.findRequiredView(source, R.id.good_thr_iv, "field 'good_thr_iv'");
    target.good_thr_iv = (ImageView) finder.castView(view, R.id.good_thr_iv, "field 'good_thr_iv'");
    // back has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind. The click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.good_one_goods_cl = null;
    target.good_two_goods_cl = null;
    target.good_thr_goods_cl = null;
    target.one_top_bom_iv = null;
    target.two_top_bom_iv = null;
    target.thr_top_bom_iv = null;
    target.good_money_one_tv = null;
    target.good_money_two_tv = null;
    target.good_money_thr_tv = null;
    target.goods_line_v = null;
    target.good_tip_tip_tv = null;
    target.jbgm_til_tv = null;
    target.jbgm_val_tv = null;
    target.fbsp_val_tv = null;
    target.spqx_val_tv = null;
    target.spzyq_val_tv = null;
    target.spbg_val_tv = null;
    target.zsql_til_tv = null;
    target.zsql_val_tv = null;
    target.open_ye_tv = null;
    target.open_open_ib = null;
    target.open_jinbi_open_ib = null;
    target.good_one_iv = null;
    target.good_two_iv = null;
    target.good_thr_iv = null;
  }
}
