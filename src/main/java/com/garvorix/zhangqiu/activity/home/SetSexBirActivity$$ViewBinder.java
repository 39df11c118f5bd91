/*
 * Connects a SetSexBirActivity's layout to its view fields and sends clicks on six views to
 * onViewClicked. bind looks up each id in source through the finder, casts the view to the field's
 * type and stores it, and unbind later clears the ten stored fields. bind has to run after the
 * layout is in place, because a required view that cannot be found stops binding with an error
 * built from the description string.
 */
package com.garvorix.zhangqiu.activity.home;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.WheelView;

/**
 * The type parameter lets the same binder fill a SetSexBirActivity or any subclass of it.
 */
public class SetSexBirActivity$$ViewBinder<T extends SetSexBirActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused for each view that is both stored and given a listener; the
    // description names both uses, so an error for a missing view says which one needed it.
    view = (View) finder.findRequiredView(source, R.id.phot_iv, "field 'phot_iv' and method 'onViewClicked'");
    target.phot_iv = (ImageView) finder.castView(view, R.id.phot_iv, "field 'phot_iv'");
    // DebouncingOnClickListener ignores taps on any such listener until the main thread has moved
    // past the first tap, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // The name field and, further down, the birth layout and the three wheels are only stored;
    // they get no click listener.
    target.name_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.name_et, "field 'name_et'"), R.id.name_et, "field 'name_et'");

    view = (View) finder.findRequiredView(source, R.id.sex_nan_iv, "field 'sex_nan_iv' and method 'onViewClicked'");
    target.sex_nan_iv = (ImageView) finder.castView(view, R.id.sex_nan_iv, "field 'sex_nan_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.sex_lv_iv, "field 'sex_lv_iv' and method 'onViewClicked'");
    target.sex_lv_iv = (ImageView) finder.castView(view, R.id.sex_lv_iv, "field 'sex_lv_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onViewClicked'");
    target.next_btn = (Button) finder.castView(view, R.id.next_btn, "field 'next_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.til_birth_tv, "field 'til_birth_tv' and method 'onViewClicked'");
    target.til_birth_tv = (TextView) finder.castView(view, R.id.til_birth_tv, "field 'til_birth_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    target.birth_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.birth_cl, "field 'birth_cl'"), R.id.birth_cl, "field 'birth_cl'");

    target.wv_year = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wv_year, "field 'wv_year'"), R.id.wv_year, "field 'wv_year'");

    target.wv_month = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wv_month, "field 'wv_month'"), R.id.wv_month, "field 'wv_month'");

    target.wv_day = (WheelView) finder.castView((View) finder.findRequiredView(source, R.id.wv_day, "field 'wv_day'"), R.id.wv_day, "field 'wv_day'");

    // The back view is looked up only to attach its listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.phot_iv = null;

    target.name_et = null;

    target.sex_nan_iv = null;

    target.sex_lv_iv = null;

    target.next_btn = null;

    target.til_birth_tv = null;

    target.birth_cl = null;

    target.wv_year = null;

    target.wv_month = null;

    target.wv_day = null;
  }
}
