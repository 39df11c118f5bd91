/*
 * Copies views out of an inflated layout into the matching fields of a MyFragment, and clears them
 * again. ButterKnife calls bind with the fragment and its root view. Each statement looks up one
 * view by resource id, casts it to the field's declared type and stores it, so after bind returns
 * all 43 fields hold live views. unbind sets the same 43 fields back to null, after which any
 * method call on them throws NullPointerException. The fields handled here must stay the same set
 * as the @Bind fields in MyFragment.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Generic over MyFragment and its subclasses. ButterKnife finds this binder through the
 * $$ViewBinder suffix on the target class name.
 */
public class MyFragment$$ViewBinder <T extends MyFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Fills the fields in source order. If any lookup or cast throws, fields already assigned stay
     * set and later ones keep their old values. source is the root object passed to
     * ButterKnife.bind, and finder decides how that object is searched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws instead of returning null when the id is missing from the
        // layout, and the quoted description goes into that error. castView then checks the view
        // against the field type and reports the same description on a mismatch. Every line below
        // repeats this pattern, so adding a view means adding a line here, a null assignment in
        // unbind and an @Bind field in MyFragment.
        target.dymic_srl = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'"), R.id.dymic_srl, "field 'dymic_srl'");
        target.my_content = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_content, "field 'my_content'"), R.id.my_content, "field 'my_content'");
        // my_more_ib and more_ib, bound further down, are separate buttons; MyFragment makes
        // exactly one of them visible depending on whose profile is shown.
        target.my_more_ib = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.my_more_ib, "field 'my_more_ib'"), R.id.my_more_ib, "field 'my_more_ib'");
        target.my_rule_ib = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.my_rule_ib, "field 'my_rule_ib'"), R.id.my_rule_ib, "field 'my_rule_ib'");
        // The cast follows the declared field type, not the name: back_iv is an ImageButton.
        target.back_iv = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'"), R.id.back_iv, "field 'back_iv'");
        target.most_top_cl = (ConstraintLayout) finder.castView((View)finder.findRequiredView(source, R.id.most_top_cl, "field 'most_top_cl'"), R.id.most_top_cl, "field 'most_top_cl'");
        target.my_pull_ib = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.my_pull_ib, "field 'my_pull_ib'"), R.id.my_pull_ib, "field 'my_pull_ib'");
        // Each count has a value view (_val_) and a title view (_til_); MyFragment's initUserData
        // writes text only into the value views.
        target.follow_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.follow_val_tv, "field 'follow_val_tv'"), R.id.follow_val_tv, "field 'follow_val_tv'");
        target.follow_til_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.follow_til_tv, "field 'follow_til_tv'"), R.id.follow_til_tv, "field 'follow_til_tv'");
        target.fan_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fan_val_tv, "field 'fan_val_tv'"), R.id.fan_val_tv, "field 'fan_val_tv'");
        target.fan_til_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fan_til_tv, "field 'fan_til_tv'"), R.id.fan_til_tv, "field 'fan_til_tv'");
        target.my_zan_val_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_zan_val_tv, "field 'my_zan_val_tv'"), R.id.my_zan_val_tv, "field 'my_zan_val_tv'");
        target.my_zan_til_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_zan_til_tv, "field 'my_zan_til_tv'"), R.id.my_zan_til_tv, "field 'my_zan_til_tv'");
        target.foll_count_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.foll_count_cl, "field 'foll_count_cl'"), R.id.foll_count_cl, "field 'foll_count_cl'");

        // Despite the _tv suffix, my_follow_tv and my_msg_tv are ImageViews, and MyFragment swaps
        // their images by the isMe flag.
        target.my_follow_tv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_follow_tv, "field 'my_follow_tv'"), R.id.my_follow_tv, "field 'my_follow_tv'");
        target.my_msg_tv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_msg_tv, "field 'my_msg_tv'"), R.id.my_msg_tv, "field 'my_msg_tv'");
        target.name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
        target.linling_num_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.linling_num_tv, "field 'linling_num_tv'"), R.id.linling_num_tv, "field 'linling_num_tv'");
        // age_sex_tv and area_tv are ImageViews too; Glide loads badge images into them.
        target.age_sex_tv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.age_sex_tv, "field 'age_sex_tv'"), R.id.age_sex_tv, "field 'age_sex_tv'");
        target.area_tv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.area_tv, "field 'area_tv'"), R.id.area_tv, "field 'area_tv'");
        target.city_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.city_tv, "field 'city_tv'"), R.id.city_tv, "field 'city_tv'");
        target.distance_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.distance_tv, "field 'distance_tv'"), R.id.distance_tv, "field 'distance_tv'");
        target.age_lr = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.age_lr, "field 'age_lr'"), R.id.age_lr, "field 'age_lr'");
        // banner_1 and my_tab are third-party view classes, and the layout must declare exactly
        // these classes or castView fails.
        target.banner_1 = (XBanner) finder.castView((View) finder.findRequiredView(source, R.id.banner_1, "field 'banner_1'"), R.id.banner_1, "field 'banner_1'");
        target.my_tab = (XTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_tab, "field 'my_tab'"), R.id.my_tab, "field 'my_tab'");
        target.msg_user_top_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.msg_user_top_cl, "field 'msg_user_top_cl'"), R.id.msg_user_top_cl, "field 'msg_user_top_cl'");

        target.my_pho_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_pho_iv, "field 'my_pho_iv'"), R.id.my_pho_iv, "field 'my_pho_iv'");

        target.msg_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.msg_cl, "field 'msg_cl'"), R.id.msg_cl, "field 'msg_cl'");
        // msg_sv is the scroll view whose offset MyFragment uses to enable pull-to-refresh, hide
        // the top bar and switch child list scrolling on or off.
        target.msg_sv = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.msg_sv, "field 'msg_sv'"), R.id.msg_sv, "field 'msg_sv'");

        target.my_pro_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_pro_iv, "field 'my_pro_iv'"), R.id.my_pro_iv, "field 'my_pro_iv'");
        target.more_ib = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.more_ib, "field 'more_ib'"), R.id.more_ib, "field 'more_ib'");


        target.my_rolue_til_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'"), R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'");
        target.my_rolue_desc_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'"), R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'");
        // These role-card views are filled only after the role query succeeds, by
        // initUserRuleData.
        target.my_rol_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_rol_iv, "field 'my_rol_iv'"), R.id.my_rol_iv, "field 'my_rol_iv'");
        target.my_rol_big_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_rol_big_iv, "field 'my_rol_big_iv'"), R.id.my_rol_big_iv, "field 'my_rol_big_iv'");
        target.my_pho_in_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_pho_in_iv, "field 'my_pho_in_iv'"), R.id.my_pho_in_iv, "field 'my_pho_in_iv'");
        target.my_protect_time_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_protect_time_tv, "field 'my_protect_time_tv'"), R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
        target.my_rolue_oper_iv = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'"), R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");

        target.my_pho_in_bom_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'"), R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
        target.my_rolue_desc_iv = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'"), R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");

        // The last three are the tappable containers that open the follow, fan and like lists.
        target.follow_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.follow_cl, "field 'follow_cl'"), R.id.follow_cl, "field 'follow_cl'");
        target.fan_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.fan_cl, "field 'fan_cl'"), R.id.fan_cl, "field 'fan_cl'");
        target.zan_cl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.zan_cl, "field 'zan_cl'"), R.id.zan_cl, "field 'zan_cl'");
    }

    /**
     * Reached through ButterKnife.unbind from MyFragment.onDestroyView. It drops each view
     * reference so the fragment no longer holds the destroyed hierarchy, but it leaves listeners
     * on those views in place.
     */
    @Override
    public void unbind(T target) {
        // Each assignment is independent and none can fail, so their order has no effect.
        target.dymic_srl = null;
        target.my_content = null;
        target.my_more_ib = null;
        target.my_rule_ib = null;
        target.back_iv = null;
        target.most_top_cl =  null;
        target.my_pull_ib = null;
        target.follow_val_tv = null;
        target.follow_til_tv = null;
        target.fan_val_tv = null;
        target.fan_til_tv = null;
        target.my_zan_val_tv = null;
        target.my_zan_til_tv = null;
        target.foll_count_cl =  null;

        target.my_follow_tv = null;
        target.my_msg_tv = null;
        target.name_tv = null;
        target.linling_num_tv = null;
        target.age_sex_tv = null;
        target.area_tv = null;
        target.city_tv = null;
        target.distance_tv = null;
        target.age_lr = null;
        target.banner_1 = null;
        target.my_tab = null;
        target.msg_user_top_cl = null;
        target.my_pho_iv = null;

        target.msg_cl = null;
        target.msg_sv = null;
        target.my_pro_iv = null;
        target.more_ib = null;


        target.my_rolue_til_tv = null;
        target.my_rolue_desc_tv = null;
        target.my_rol_iv =  null;
        target.my_rol_big_iv =  null;
        target.my_pho_in_iv =  null;
        target.my_protect_time_tv =  null;
        target.my_rolue_oper_iv =  null;

        target.my_pho_in_bom_iv =  null;
        target.my_rolue_desc_iv = null;

        target.follow_cl =  null;
        target.fan_cl =  null;
        target.zan_cl =  null;
    }
}
