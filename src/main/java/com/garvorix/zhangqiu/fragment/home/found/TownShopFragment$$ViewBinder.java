/*
 * Connects the four annotated view fields of the town fragment to the views found under a given
 * root, and clears them again on unbind. The fields are usable only between bind and unbind.
 */
package com.garvorix.zhangqiu.fragment.home.found;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class TownShopFragment$$ViewBinder<T extends TownShopFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: the finder fails with the quoted field description when the id
        // is absent, and castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
        target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
        view = finder.findRequiredView(source, R.id.dymic_rv, "field 'dymic_rv'");
        target.dymic_rv = finder.castView(view, R.id.dymic_rv, "field 'dymic_rv'");
        view = finder.findRequiredView(source, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'");
        target.dymic_zanwu_cl = finder.castView(view, R.id.dymic_zanwu_cl, "field 'dymic_zanwu_cl'");
        view = finder.findRequiredView(source, R.id.town_tip_tv, "field 'town_tip_tv'");
        target.town_tip_tv = finder.castView(view, R.id.town_tip_tv, "field 'town_tip_tv'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the view references the target held after bind.
        target.dymic_srl = null;
        target.dymic_rv = null;
        target.dymic_zanwu_cl = null;
        target.town_tip_tv = null;
    }
}
