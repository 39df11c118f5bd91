/*
 * Binds the recruitment detail screen's views to the fields of a MangeRecuitDtlActivity and routes
 * clicks to its single onViewClicked handler. bind must run after the target's layout is in place,
 * because each lookup goes through ButterKnife's findRequiredView, which fails when the id is not
 * found. Click listeners go on coll_iv, chat_iv, back, zhuan_iv and jubao_cl, and all five call
 * the same target method with the clicked view. unbind clears only the view fields, not the
 * listeners.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class MangeRecuitDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.recruit.MangeRecuitDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before the next reassignment.
    View view;
    // The description string is only the text ButterKnife puts in its error when the view is
    // missing; it has no effect on successful binding.
    view = finder.findRequiredView(source, R.id.coll_iv, "field 'coll_iv' and method 'onViewClicked'");
    // castView converts the found View to the declared field type, here ImageButton, and fails
    // with the same description if the layout uses an incompatible type.
    target.coll_iv = finder.castView(view, R.id.coll_iv, "field 'coll_iv'");
    // DebouncingOnClickListener comes from ButterKnife and drops rapid repeated clicks, so a fast
    // double tap on the collect icon sends one request rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed through so that onViewClicked can branch on its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recuit_til_tv, "field 'recuit_til_tv'");
    target.recuit_til_tv = finder.castView(view, R.id.recuit_til_tv, "field 'recuit_til_tv'");
    view = finder.findRequiredView(source, R.id.salary_tv, "field 'salary_tv'");
    target.salary_tv = finder.castView(view, R.id.salary_tv, "field 'salary_tv'");
    view = finder.findRequiredView(source, R.id.exprise_tv, "field 'exprise_tv'");
    target.exprise_tv = finder.castView(view, R.id.exprise_tv, "field 'exprise_tv'");
    view = finder.findRequiredView(source, R.id.eudcation_tv, "field 'eudcation_tv'");
    target.eudcation_tv = finder.castView(view, R.id.eudcation_tv, "field 'eudcation_tv'");
    view = finder.findRequiredView(source, R.id.city_tv, "field 'city_tv'");
    target.city_tv = finder.castView(view, R.id.city_tv, "field 'city_tv'");
    view = finder.findRequiredView(source, R.id.pho_iv, "field 'pho_iv'");
    target.pho_iv = finder.castView(view, R.id.pho_iv, "field 'pho_iv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.sex_age_iv, "field 'sex_age_iv'");
    target.sex_age_iv = finder.castView(view, R.id.sex_age_iv, "field 'sex_age_iv'");
    view = finder.findRequiredView(source, R.id.user_city_tv, "field 'user_city_tv'");
    target.user_city_tv = finder.castView(view, R.id.user_city_tv, "field 'user_city_tv'");
    // chat_iv is both stored as a field and given a click listener, like coll_iv.
    view = finder.findRequiredView(source, R.id.chat_iv, "field 'chat_iv' and method 'onViewClicked'");
    target.chat_iv = finder.castView(view, R.id.chat_iv, "field 'chat_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recuit_dtl_til_tv, "field 'recuit_dtl_til_tv'");
    target.recuit_dtl_til_tv = finder.castView(view, R.id.recuit_dtl_til_tv, "field 'recuit_dtl_til_tv'");
    view = finder.findRequiredView(source, R.id.desc_dtl_tv, "field 'desc_dtl_tv'");
    target.desc_dtl_tv = finder.castView(view, R.id.desc_dtl_tv, "field 'desc_dtl_tv'");
    view = finder.findRequiredView(source, R.id.desc_cl, "field 'desc_cl'");
    target.desc_cl = finder.castView(view, R.id.desc_cl, "field 'desc_cl'");
    view = finder.findRequiredView(source, R.id.tip_iv, "field 'tip_iv'");
    target.tip_iv = finder.castView(view, R.id.tip_iv, "field 'tip_iv'");
    view = finder.findRequiredView(source, R.id.tip_til_tv, "field 'tip_til_tv'");
    target.tip_til_tv = finder.castView(view, R.id.tip_til_tv, "field 'tip_til_tv'");
    view = finder.findRequiredView(source, R.id.tip_con_tv, "field 'tip_con_tv'");
    target.tip_con_tv = finder.castView(view, R.id.tip_con_tv, "field 'tip_con_tv'");
    view = finder.findRequiredView(source, R.id.jubao_iv, "field 'jubao_iv'");
    target.jubao_iv = finder.castView(view, R.id.jubao_iv, "field 'jubao_iv'");
    // back, zhuan_iv and jubao_cl are looked up only to attach listeners, so the activity has no
    // fields for them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhuan_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jubao_cl, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears all 18 fields that bind assigned. Afterwards, any code that still touches a view field,
   * such as a late network callback, would find null.
   */
  @Override
  public void unbind(T target) {
    target.coll_iv = null;
    target.recuit_til_tv = null;
    target.salary_tv = null;
    target.exprise_tv = null;
    target.eudcation_tv = null;
    target.city_tv = null;
    target.pho_iv = null;
    target.name_tv = null;
    target.sex_age_iv = null;
    target.user_city_tv = null;
    target.chat_iv = null;
    target.recuit_dtl_til_tv = null;
    target.desc_dtl_tv = null;
    target.desc_cl = null;
    target.tip_iv = null;
    target.tip_til_tv = null;
    target.tip_con_tv = null;
    target.jubao_iv = null;
  }
}
