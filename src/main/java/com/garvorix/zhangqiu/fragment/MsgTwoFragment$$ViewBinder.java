/*
 * Connects MsgTwoFragment's two view fields to layout views: bind looks up the list view and the
 * empty-state layout by id in the source and casts them into the target, and unbind clears both
 * fields so the target no longer holds the views.
 */
package com.garvorix.zhangqiu.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class MsgTwoFragment$$ViewBinder<T extends MsgTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_rv, "field 'msg_rv'");
    target.msg_rv = (RecyclerView) finder.castView(view, R.id.msg_rv, "field 'msg_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = (ConstraintLayout) finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
  }

  @Override
  public void unbind(T target) {
    target.msg_rv = null;
    target.zan_zanwu_cl = null;
  }
}
