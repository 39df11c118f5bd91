/*
 * Looks up each view RecuitMangeActivity needs in the source by id, stores seven of them in the
 * activity's fields, and sends clicks on five views to the activity's one OnViewClicked handler.
 * bind must run before the activity uses any of those fields. unbind clears the fields again but
 * leaves the click listeners on the views.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;

public class RecuitMangeActivity$$ViewBinder<T extends RecuitMangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, so every view listed here must exist in that layout.
    view = finder.findRequiredView(source, R.id.my_good_tab, "field 'my_good_tab'");
    target.my_good_tab = finder.castView(view, R.id.my_good_tab, "field 'my_good_tab'");
    view = finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'");
    target.dymic_vp = finder.castView(view, R.id.dymic_vp, "field 'dymic_vp'");
    view = finder.findRequiredView(source, R.id.sel_iv, "field 'sel_iv' and method 'OnViewClicked'");
    target.sel_iv = finder.castView(view, R.id.sel_iv, "field 'sel_iv'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap calls OnViewClicked once. The activity tells the clicked views
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recuit_manage_btn, "field 'recuit_manage_btn' and method 'OnViewClicked'");
    target.recuit_manage_btn = finder.castView(view, R.id.recuit_manage_btn, "field 'recuit_manage_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recuit_btn, "field 'recuit_btn' and method 'OnViewClicked'");
    target.recuit_btn = finder.castView(view, R.id.recuit_btn, "field 'recuit_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recuit_del_ib, "field 'recuit_del_ib' and method 'OnViewClicked'");
    target.recuit_del_ib = finder.castView(view, R.id.recuit_del_ib, "field 'recuit_del_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recuit_del_cl, "field 'recuit_del_cl'");
    target.recuit_del_cl = finder.castView(view, R.id.recuit_del_cl, "field 'recuit_del_cl'");
    // The back view gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the seven fields so the activity stops holding the views. Clicks can still reach
   * OnViewClicked through the listeners left on the views.
   */
  @Override public void unbind(T target) {
    target.my_good_tab = null;
    target.dymic_vp = null;
    target.sel_iv = null;
    target.recuit_manage_btn = null;
    target.recuit_btn = null;
    target.recuit_del_ib = null;
    target.recuit_del_cl = null;
  }
}
