/*
 * Binds the views of the location fragment's layout into that fragment's fields by resource id,
 * and removes those references again on unbind. Three of the views (share, found and rank buttons)
 * also get click listeners that forward to the fragment's single onViewClick handler, which
 * branches on the clicked view's id. bind must run after the layout is inflated, and unbind should
 * run when the fragment's view is torn down.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

// Generated code from Butter Knife. Do not modify!
public class LocFragment$$ViewBinder<T extends LocFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if its id is absent from the source view, so the layout must
   * contain all twelve ids; castView then assigns the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error message when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.loc_iv, "field 'loc_iv'");
    target.loc_iv = finder.castView(view, R.id.loc_iv, "field 'loc_iv'");
    view = finder.findRequiredView(source, R.id.loc_pho_dis_iv, "field 'loc_pho_dis_iv'");
    target.loc_pho_dis_iv = finder.castView(view, R.id.loc_pho_dis_iv, "field 'loc_pho_dis_iv'");
    view = finder.findRequiredView(source, R.id.loc_dist_tv, "field 'loc_dist_tv'");
    target.loc_dist_tv = finder.castView(view, R.id.loc_dist_tv, "field 'loc_dist_tv'");
    view = finder.findRequiredView(source, R.id.loc_pho_iv, "field 'loc_pho_iv'");
    target.loc_pho_iv = finder.castView(view, R.id.loc_pho_iv, "field 'loc_pho_iv'");
    view = finder.findRequiredView(source, R.id.out_iv, "field 'out_iv'");
    target.out_iv = finder.castView(view, R.id.out_iv, "field 'out_iv'");
    // The description names both the field and the handler method because this view also carries
    // the click binding below.
    view = finder.findRequiredView(source, R.id.loc_share_iv, "field 'loc_share_iv' and method 'onViewClick'");
    target.loc_share_iv = finder.castView(view, R.id.loc_share_iv, "field 'loc_share_iv'");
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, so a double
    // tap does not open two screens or popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loc_found_ib, "field 'loc_found_ib' and method 'onViewClick'");
    target.loc_found_ib = finder.castView(view, R.id.loc_found_ib, "field 'loc_found_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loc_pank_ib, "field 'loc_pank_ib' and method 'onViewClick'");
    target.loc_pank_ib = finder.castView(view, R.id.loc_pank_ib, "field 'loc_pank_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loc_bom_cl, "field 'loc_bom_cl'");
    target.loc_bom_cl = finder.castView(view, R.id.loc_bom_cl, "field 'loc_bom_cl'");
    view = finder.findRequiredView(source, R.id.loc_cl, "field 'loc_cl'");
    target.loc_cl = finder.castView(view, R.id.loc_cl, "field 'loc_cl'");
    view = finder.findRequiredView(source, R.id.loc_pro_iv, "field 'loc_pro_iv'");
    target.loc_pro_iv = finder.castView(view, R.id.loc_pro_iv, "field 'loc_pro_iv'");
    view = finder.findRequiredView(source, R.id.loc_pro_pho_iv, "field 'loc_pro_pho_iv'");
    target.loc_pro_pho_iv = finder.castView(view, R.id.loc_pro_pho_iv, "field 'loc_pro_pho_iv'");
  }

  /**
   * Nulling every field drops the fragment's references to the destroyed view hierarchy; the click
   * listeners stay on the old views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.loc_iv = null;
    target.loc_pho_dis_iv = null;
    target.loc_dist_tv = null;
    target.loc_pho_iv = null;
    target.out_iv = null;
    target.loc_share_iv = null;
    target.loc_found_ib = null;
    target.loc_pank_ib = null;
    target.loc_bom_cl = null;
    target.loc_cl = null;
    target.loc_pro_iv = null;
    target.loc_pro_pho_iv = null;
  }
}
