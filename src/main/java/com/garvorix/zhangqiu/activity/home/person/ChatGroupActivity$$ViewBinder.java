/*
 * Wires ChatGroupActivity's @Bind fields and its @OnClick handler to views. bind looks up each
 * required view by id in the source, casts it into the matching field, and for the six ids listed
 * in @OnClick attaches a debounced listener that calls onViewClicked. unbind nulls every field it
 * set. The three input views that initView finds itself are not handled here.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/**
 * Generic over the activity type so the same binder serves ChatGroupActivity and any subclass of
 * it.
 */
public class ChatGroupActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener is attached to the view just
    // found before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every bound id must exist in activity_chat_group.
    view = finder.findRequiredView(source, R.id.chat_layout, "field 'chat_layout'");
    target.chat_layout = finder.castView(view, R.id.chat_layout, "field 'chat_layout'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single call, so one press of
    // back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        // Routes the tapped view to onViewClicked, which switches on its id; the same routing
        // repeats for each listened id below.
        target.onViewClicked(clickedView);
      }
    });
    // Fields without a click handler are only looked up and cast.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.til_rv, "field 'til_rv'");
    target.til_rv = finder.castView(view, R.id.til_rv, "field 'til_rv'");
    view = finder.findRequiredView(source, R.id.online_num_tv, "field 'online_num_tv' and method 'onViewClicked'");
    target.online_num_tv = finder.castView(view, R.id.online_num_tv, "field 'online_num_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // This avatar and the three others below share onViewClicked's profile case, which reads the
    // last goods payload's user id.
    view = finder.findRequiredView(source, R.id.real_big_pho_iv, "field 'real_big_pho_iv' and method 'onViewClicked'");
    target.real_big_pho_iv = finder.castView(view, R.id.real_big_pho_iv, "field 'real_big_pho_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.real_big_name_tv, "field 'real_big_name_tv'");
    target.real_big_name_tv = finder.castView(view, R.id.real_big_name_tv, "field 'real_big_name_tv'");
    view = finder.findRequiredView(source, R.id.real_big_iv, "field 'real_big_iv'");
    target.real_big_iv = finder.castView(view, R.id.real_big_iv, "field 'real_big_iv'");
    view = finder.findRequiredView(source, R.id.top_big_real_cl, "field 'top_big_real_cl'");
    target.top_big_real_cl = finder.castView(view, R.id.top_big_real_cl, "field 'top_big_real_cl'");
    view = finder.findRequiredView(source, R.id.big_pho_iv, "field 'big_pho_iv' and method 'onViewClicked'");
    target.big_pho_iv = finder.castView(view, R.id.big_pho_iv, "field 'big_pho_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.big_name_tv, "field 'big_name_tv'");
    target.big_name_tv = finder.castView(view, R.id.big_name_tv, "field 'big_name_tv'");
    view = finder.findRequiredView(source, R.id.big_iv, "field 'big_iv'");
    target.big_iv = finder.castView(view, R.id.big_iv, "field 'big_iv'");
    view = finder.findRequiredView(source, R.id.top_big_cl, "field 'top_big_cl'");
    target.top_big_cl = finder.castView(view, R.id.top_big_cl, "field 'top_big_cl'");
    view = finder.findRequiredView(source, R.id.bom_big_iv, "field 'bom_big_iv'");
    target.bom_big_iv = finder.castView(view, R.id.bom_big_iv, "field 'bom_big_iv'");
    view = finder.findRequiredView(source, R.id.big_rv, "field 'big_rv'");
    target.big_rv = finder.castView(view, R.id.big_rv, "field 'big_rv'");
    view = finder.findRequiredView(source, R.id.big_cl, "field 'big_cl'");
    target.big_cl = finder.castView(view, R.id.big_cl, "field 'big_cl'");
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tip_tv'");
    target.tip_tv = finder.castView(view, R.id.tip_tv, "field 'tip_tv'");
    view = finder.findRequiredView(source, R.id.real_sma_pho_iv, "field 'real_sma_pho_iv' and method 'onViewClicked'");
    target.real_sma_pho_iv = finder.castView(view, R.id.real_sma_pho_iv, "field 'real_sma_pho_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.real_sma_name_tv, "field 'real_sma_name_tv'");
    target.real_sma_name_tv = finder.castView(view, R.id.real_sma_name_tv, "field 'real_sma_name_tv'");
    view = finder.findRequiredView(source, R.id.real_sma_iv, "field 'real_sma_iv'");
    target.real_sma_iv = finder.castView(view, R.id.real_sma_iv, "field 'real_sma_iv'");
    view = finder.findRequiredView(source, R.id.top_sma_real_cl, "field 'top_sma_real_cl'");
    target.top_sma_real_cl = finder.castView(view, R.id.top_sma_real_cl, "field 'top_sma_real_cl'");
    view = finder.findRequiredView(source, R.id.sma_pho_iv, "field 'sma_pho_iv' and method 'onViewClicked'");
    target.sma_pho_iv = finder.castView(view, R.id.sma_pho_iv, "field 'sma_pho_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sma_name_tv, "field 'sma_name_tv'");
    target.sma_name_tv = finder.castView(view, R.id.sma_name_tv, "field 'sma_name_tv'");
    view = finder.findRequiredView(source, R.id.sma_iv, "field 'sma_iv'");
    target.sma_iv = finder.castView(view, R.id.sma_iv, "field 'sma_iv'");
    view = finder.findRequiredView(source, R.id.top_sma_cl, "field 'top_sma_cl'");
    target.top_sma_cl = finder.castView(view, R.id.top_sma_cl, "field 'top_sma_cl'");
    view = finder.findRequiredView(source, R.id.bom_sma_iv, "field 'bom_sma_iv'");
    target.bom_sma_iv = finder.castView(view, R.id.bom_sma_iv, "field 'bom_sma_iv'");
    view = finder.findRequiredView(source, R.id.sma_rv, "field 'sma_rv'");
    target.sma_rv = finder.castView(view, R.id.sma_rv, "field 'sma_rv'");
    view = finder.findRequiredView(source, R.id.sma_cl, "field 'sma_cl'");
    target.sma_cl = finder.castView(view, R.id.sma_cl, "field 'sma_cl'");
    // The lookup order has no effect; top_tip_cl and top_tip_tv are simply bound last.
    view = finder.findRequiredView(source, R.id.top_tip_cl, "field 'top_tip_cl'");
    target.top_tip_cl = finder.castView(view, R.id.top_tip_cl, "field 'top_tip_cl'");
    view = finder.findRequiredView(source, R.id.top_tip_tv, "field 'top_tip_tv'");
    target.top_tip_tv = finder.castView(view, R.id.top_tip_tv, "field 'top_tip_tv'");
    // Bound here so initView can call initData on the profile layout right after ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.friend_profile, "field 'friend_profile'");
    target.friend_profile = finder.castView(view, R.id.friend_profile, "field 'friend_profile'");
  }
  /**
   * Only fields are nulled; listeners attached in bind stay on the views, and any later access to
   * these fields in the activity would find null.
   */
  @Override
  public void unbind(T target) {
    target.chat_layout = null;
    target.back = null;
    target.title = null;
    target.til_rv = null;
    target.online_num_tv = null;
    target.real_big_pho_iv = null;
    target.real_big_name_tv = null;
    target.real_big_iv = null;
    target.top_big_real_cl = null;
    target.big_pho_iv = null;
    target.big_name_tv = null;
    target.big_iv = null;
    target.top_big_cl = null;
    target.bom_big_iv = null;
    target.big_rv = null;
    target.big_cl = null;
    target.tip_tv = null;
    target.real_sma_pho_iv = null;
    target.real_sma_name_tv = null;
    target.real_sma_iv = null;
    target.top_sma_real_cl = null;
    target.sma_pho_iv = null;
    target.sma_name_tv = null;
    target.sma_iv = null;
    target.top_sma_cl = null;
    target.bom_sma_iv = null;
    target.sma_rv = null;
    target.sma_cl = null;
    target.top_tip_cl = null;
    target.top_tip_tv = null;
    target.friend_profile = null;
  }
}
