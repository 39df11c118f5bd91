/*
 * Copies the views with ids good_rv and fan_zanwu_cl from the source into the fragment's fields,
 * casting each to its field type, and sets both fields back to null on unbind.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class OtherGoodsFragment$$ViewBinder<T extends OtherGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every
    // layout bound here needs both views.
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.fan_zanwu_cl = finder.castView(view, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
  }

  @Override
  public void unbind(T target) {
    target.good_rv = null;
    target.fan_zanwu_cl = null;
  }
}
