/*
 * Connects RecuitDtlActivity's view fields and click handling to its inflated layout. bind looks
 * up each required view in source by resource id, casts it to the declared field type and stores
 * it on target. Clicks from five views all go to the single target.onViewClicked(View) method,
 * which tells them apart by view id. unbind sets back to null every field that bind filled, so the
 * two lists must stay in step.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/**
 * <p>招工Dtl</p>
 */

public class RecuitDtlActivity$$ViewBinder<T extends RecuitDtlActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Uses ButterKnife's Finder. findRequiredView throws when source has no view with the id, and
     * the description string goes into that error, so a layout missing any of these ids stops
     * binding at that view instead of leaving a field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup whose result also needs a listener, so every listener is attached
        // to the view that was just found.
        View view;
        // coll_iv is both a field and clickable, so one lookup serves both the cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.coll_iv, "field 'coll_iv' and method 'onViewClicked'");
        target.coll_iv = finder.castView(view, R.id.coll_iv, "field 'coll_iv'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before the previous
        // debounced click has been handled, across all such listeners, so quick taps on these
        // views reach onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // All five listeners call the same handler and pass the clicked view so it
                        // can switch on the view's id.
                        target.onViewClicked(v);
                    }
                });

        // Field-only bindings: castView converts the found View to the field's declared type and
        // names the field in its error if the cast fails.
        target.recuit_til_tv = finder.castView( finder.findRequiredView( source, R.id.recuit_til_tv, "field 'recuit_til_tv'" )
                , R.id.recuit_til_tv, "field 'recuit_til_tv'" );
        target.salary_tv = finder.castView( finder.findRequiredView( source, R.id.salary_tv, "field 'salary_tv'" ),
                R.id.salary_tv, "field 'salary_tv'" );
        target.exprise_tv = finder.castView( finder.findRequiredView( source, R.id.exprise_tv, "field 'exprise_tv'" ),
                R.id.exprise_tv, "field 'exprise_tv'" );
        target.eudcation_tv = finder.castView( finder.findRequiredView( source, R.id.eudcation_tv, "field 'eudcation_tv'" ),
                R.id.eudcation_tv, "field 'eudcation_tv'" );
        target.city_tv = finder.castView( finder.findRequiredView( source, R.id.city_tv, "field 'city_tv'" ),
                R.id.city_tv, "field 'city_tv'" );
        target.pho_iv = finder.castView( finder.findRequiredView( source, R.id.pho_iv, "field 'pho_iv'" ),
                R.id.pho_iv, "field 'pho_iv'" );
        target.name_tv = finder.castView( finder.findRequiredView( source, R.id.name_tv, "field 'name_tv'" ),
                R.id.name_tv, "field 'name_tv'" );
        target.sex_age_iv = finder.castView( finder.findRequiredView( source, R.id.sex_age_iv, "field 'sex_age_iv'" ),
                R.id.sex_age_iv, "field 'sex_age_iv'" );
        target.user_city_tv = finder.castView( finder.findRequiredView( source, R.id.user_city_tv, "field 'user_city_tv'" ),
                R.id.user_city_tv, "field 'user_city_tv'" );

        // Same lookup, cast and listener pattern as coll_iv.
        view = finder.findRequiredView( source, R.id.chat_iv, "field 'chat_iv' and method 'onViewClicked'" );
        target.chat_iv = finder.castView( view, R.id.chat_iv, "field 'chat_iv'" );
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked( v );
            }
        } );
        target.recuit_dtl_til_tv = finder.castView( finder.findRequiredView( source, R.id.recuit_dtl_til_tv,
                "field 'recuit_dtl_til_tv'" ), R.id.recuit_dtl_til_tv, "field 'recuit_dtl_til_tv'" );
        target.desc_dtl_tv = finder.castView( finder.findRequiredView( source, R.id.desc_dtl_tv, "field 'desc_dtl_tv'" ),
                R.id.desc_dtl_tv, "field 'desc_dtl_tv'" );
        target.desc_cl = finder.castView( finder.findRequiredView( source, R.id.desc_cl, "field 'desc_cl'" ),
                R.id.desc_cl, "field 'desc_cl'" );
        target.tip_iv = finder.castView( finder.findRequiredView( source, R.id.tip_iv, "field 'tip_iv'" ),
                R.id.tip_iv, "field 'tip_iv'" );
        target.tip_til_tv = finder.castView( finder.findRequiredView( source, R.id.tip_til_tv, "field 'tip_til_tv'" ),
                R.id.tip_til_tv, "field 'tip_til_tv'" );
        target.tip_con_tv = finder.castView( finder.findRequiredView( source, R.id.tip_con_tv, "field 'tip_con_tv'" ),
                R.id.tip_con_tv, "field 'tip_con_tv'" );
        target.jubao_iv = finder.castView( finder.findRequiredView( source, R.id.jubao_iv, "field 'jubao_iv'" ),
                R.id.jubao_iv, "field 'jubao_iv'" );

        // back, zhuan_iv and jubao_cl get only a click listener. No field holds them, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView( source, R.id.back, "method 'onViewClicked'" );
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked( v );
            }
        } );

        view = finder.findRequiredView( source, R.id.zhuan_iv, "method 'onViewClicked'" );
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked( v );
            }
        } );

        view = finder.findRequiredView( source, R.id.jubao_cl, "method 'onViewClicked'" );
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked( v );
            }
        } );
    }

    /**
     * Clears exactly the eighteen fields assigned in bind, so the activity keeps no view
     * references afterwards. A field added to bind must also be added here.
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
