/*
 * Binds the three views in FondUserFragment's layout to the target's fields by resource id, and
 * clears them again. bind looks up each view in source through the Finder. findRequiredView fails
 * with the quoted field name if the id is missing, and castView casts the view to the field's
 * type. unbind nulls the same three fields, which drops the fragment's references to those views.
 */
package com.garvorix.zhangqiu.fragment.home.found;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class FondUserFragment$$ViewBinder<T extends FondUserFragment>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.dymic_srl = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'"), R.id.dymic_srl, "field 'dymic_srl'"));
    target.dymic_rv = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.dymic_rv, "field 'dymic_rv'"), R.id.dymic_rv, "field 'dymic_rv'"));
    target.dymic_zanwu_cl = ((ConstraintLayout)finder.castView((View)finder.findRequiredView(source, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'"), R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'"));
  }

  public void unbind(T target)
  {
    target.dymic_srl = null;
    target.dymic_rv = null;
    target.dymic_zanwu_cl = null;
  }
}
