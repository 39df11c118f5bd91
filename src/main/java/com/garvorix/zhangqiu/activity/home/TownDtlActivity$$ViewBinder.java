/*
 * Connects the six views of the town detail screen to the activity's fields, and later clears
 * them. bind looks up each required view by id in the source and casts it to its field's type.
 * unbind sets the same six fields back to null. bind must run before any of these fields is read.
 */
package com.garvorix.zhangqiu.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class TownDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.TownDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so every one of these
    // views must exist in it.
    view = finder.findRequiredView(source, R.id.town_dymic_rv, "field 'town_dymic_rv'");
    target.town_dymic_rv = finder.castView(view, R.id.town_dymic_rv, "field 'town_dymic_rv'");
    view = finder.findRequiredView(source, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'");
    target.dymic_zanwu_cl = finder.castView(view, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'");
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.til_cl, "field 'til_cl'");
    target.til_cl = finder.castView(view, R.id.til_cl, "field 'til_cl'");
    view = finder.findRequiredView(source, R.id.til_back, "field 'til_back'");
    target.til_back = finder.castView(view, R.id.til_back, "field 'til_back'");
    view = finder.findRequiredView(source, R.id.town_head_tv, "field 'town_head_tv'");
    target.town_head_tv = finder.castView(view, R.id.town_head_tv, "field 'town_head_tv'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind set them, which drops the activity's hold on
    // the views.
    target.town_dymic_rv = null;
    target.dymic_zanwu_cl = null;
    target.dymic_srl = null;
    target.til_cl = null;
    target.til_back = null;
    target.town_head_tv = null;
  }
}
