/*
 * Binds the views of OtherPerInfoActivity's layout into the activity's fields through ButterKnife,
 * and clears them again. bind looks up each view by resource id in the given source, casts it to
 * the declared field type and stores it on the target. For the eleven drawer rows it also installs
 * a click listener that forwards to the target's onClickedView. unbind sets every field assigned
 * in bind back to null, so activity code that runs later must check its view fields for null
 * before using them.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/**
 * The bound T lets the same binder serve OtherPerInfoActivity or any subclass of it, since every
 * assignment goes through fields declared on that activity.
 */
public class OtherPerInfoActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * finder hides where views come from, and source is the object searched for them. target is
	 * final so the anonymous click listeners below can capture it. A lookup that fails stops
	 * binding at that point and leaves every later field unset.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One scratch variable is reused for every lookup; each result is copied into its field at
		// once, so overwriting it on the next line loses nothing.
		View view;
		// findRequiredView fails with an exception when the id is absent from the layout, and the
		// quoted description is what that error names, so it must match the field it is about to
		// fill.
		view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
		// castView converts the found View to the field's declared type; a layout element of
		// another type makes this step fail, reporting the same field description.
		target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
		view = finder.findRequiredView(source, R.id.my_content, "field 'my_content'");
		target.my_content = finder.castView(view, R.id.my_content, "field 'my_content'");
		view = finder.findRequiredView(source, R.id.my_more_ib, "field 'my_more_ib'");
		target.my_more_ib = finder.castView(view, R.id.my_more_ib, "field 'my_more_ib'");
		view = finder.findRequiredView(source, R.id.my_rule_ib, "field 'my_rule_ib'");
		target.my_rule_ib = finder.castView(view, R.id.my_rule_ib, "field 'my_rule_ib'");
		view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
		target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
		view = finder.findRequiredView(source, R.id.most_top_cl, "field 'most_top_cl'");
		target.most_top_cl = finder.castView(view, R.id.most_top_cl, "field 'most_top_cl'");
		view = finder.findRequiredView(source, R.id.my_pull_ib, "field 'my_pull_ib'");
		target.my_pull_ib = finder.castView(view, R.id.my_pull_ib, "field 'my_pull_ib'");
		// The follow, fan and zan counters each bind a value text and a title text as pairs; the
		// activity writes counts only into the value views.
		view = finder.findRequiredView(source, R.id.follow_val_tv, "field 'follow_val_tv'");
		target.follow_val_tv = finder.castView(view, R.id.follow_val_tv, "field 'follow_val_tv'");
		view = finder.findRequiredView(source, R.id.follow_til_tv, "field 'follow_til_tv'");
		target.follow_til_tv = finder.castView(view, R.id.follow_til_tv, "field 'follow_til_tv'");
		view = finder.findRequiredView(source, R.id.fan_val_tv, "field 'fan_val_tv'");
		target.fan_val_tv = finder.castView(view, R.id.fan_val_tv, "field 'fan_val_tv'");
		view = finder.findRequiredView(source, R.id.fan_til_tv, "field 'fan_til_tv'");
		target.fan_til_tv = finder.castView(view, R.id.fan_til_tv, "field 'fan_til_tv'");
		view = finder.findRequiredView(source, R.id.my_zan_val_tv, "field 'my_zan_val_tv'");
		target.my_zan_val_tv = finder.castView(view, R.id.my_zan_val_tv, "field 'my_zan_val_tv'");
		view = finder.findRequiredView(source, R.id.my_zan_til_tv, "field 'my_zan_til_tv'");
		target.my_zan_til_tv = finder.castView(view, R.id.my_zan_til_tv, "field 'my_zan_til_tv'");
		view = finder.findRequiredView(source, R.id.foll_count_cl, "field 'foll_count_cl'");
		target.foll_count_cl = finder.castView(view, R.id.foll_count_cl, "field 'foll_count_cl'");
		view = finder.findRequiredView(source, R.id.my_follow_tv, "field 'my_follow_tv'");
		target.my_follow_tv = finder.castView(view, R.id.my_follow_tv, "field 'my_follow_tv'");
		view = finder.findRequiredView(source, R.id.my_msg_tv, "field 'my_msg_tv'");
		target.my_msg_tv = finder.castView(view, R.id.my_msg_tv, "field 'my_msg_tv'");
		view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
		target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
		view = finder.findRequiredView(source, R.id.linling_num_tv, "field 'linling_num_tv'");
		target.linling_num_tv = finder.castView(view, R.id.linling_num_tv, "field 'linling_num_tv'");
		view = finder.findRequiredView(source, R.id.age_sex_tv, "field 'age_sex_tv'");
		target.age_sex_tv = finder.castView(view, R.id.age_sex_tv, "field 'age_sex_tv'");
		view = finder.findRequiredView(source, R.id.area_tv, "field 'area_tv'");
		target.area_tv = finder.castView(view, R.id.area_tv, "field 'area_tv'");
		view = finder.findRequiredView(source, R.id.city_tv, "field 'city_tv'");
		target.city_tv = finder.castView(view, R.id.city_tv, "field 'city_tv'");
		view = finder.findRequiredView(source, R.id.distance_tv, "field 'distance_tv'");
		target.distance_tv = finder.castView(view, R.id.distance_tv, "field 'distance_tv'");
		view = finder.findRequiredView(source, R.id.age_lr, "field 'age_lr'");
		target.age_lr = finder.castView(view, R.id.age_lr, "field 'age_lr'");
		// banner_1 is looked up like any other field here; its adapter and auto-play are set up
		// later by the activity, not by the binder.
		view = finder.findRequiredView(source, R.id.banner_1, "field 'banner_1'");
		target.banner_1 = finder.castView(view, R.id.banner_1, "field 'banner_1'");
		view = finder.findRequiredView(source, R.id.my_tab, "field 'my_tab'");
		target.my_tab = finder.castView(view, R.id.my_tab, "field 'my_tab'");
		view = finder.findRequiredView(source, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");
		target.msg_user_top_cl = finder.castView(view, R.id.msg_user_top_cl, "field 'msg_user_top_cl'");
		view = finder.findRequiredView(source, R.id.my_pho_iv, "field 'my_pho_iv'");
		target.my_pho_iv = finder.castView(view, R.id.my_pho_iv, "field 'my_pho_iv'");
		view = finder.findRequiredView(source, R.id.msg_cl, "field 'msg_cl'");
		target.msg_cl = finder.castView(view, R.id.msg_cl, "field 'msg_cl'");
		view = finder.findRequiredView(source, R.id.msg_sv, "field 'msg_sv'");
		target.msg_sv = finder.castView(view, R.id.msg_sv, "field 'msg_sv'");
		view = finder.findRequiredView(source, R.id.my_pro_iv, "field 'my_pro_iv'");
		target.my_pro_iv = finder.castView(view, R.id.my_pro_iv, "field 'my_pro_iv'");
		view = finder.findRequiredView(source, R.id.more_ib, "field 'more_ib'");
		target.more_ib = finder.castView(view, R.id.more_ib, "field 'more_ib'");
		view = finder.findRequiredView(source, R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'");
		target.my_rolue_til_tv = finder.castView(view, R.id.my_rolue_til_tv, "field 'my_rolue_til_tv'");
		view = finder.findRequiredView(source, R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'");
		target.my_rolue_desc_tv = finder.castView(view, R.id.my_rolue_desc_tv, "field 'my_rolue_desc_tv'");
		view = finder.findRequiredView(source, R.id.my_rol_iv, "field 'my_rol_iv'");
		target.my_rol_iv = finder.castView(view, R.id.my_rol_iv, "field 'my_rol_iv'");
		view = finder.findRequiredView(source, R.id.my_rol_big_iv, "field 'my_rol_big_iv'");
		target.my_rol_big_iv = finder.castView(view, R.id.my_rol_big_iv, "field 'my_rol_big_iv'");
		view = finder.findRequiredView(source, R.id.my_pho_in_iv, "field 'my_pho_in_iv'");
		target.my_pho_in_iv = finder.castView(view, R.id.my_pho_in_iv, "field 'my_pho_in_iv'");
		view = finder.findRequiredView(source, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
		target.my_protect_time_tv = finder.castView(view, R.id.my_protect_time_tv, "field 'my_protect_time_tv'");
		view = finder.findRequiredView(source, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");
		target.my_rolue_oper_iv = finder.castView(view, R.id.my_rolue_oper_iv, "field 'my_rolue_oper_iv'");
		view = finder.findRequiredView(source, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
		target.my_pho_in_bom_iv = finder.castView(view, R.id.my_pho_in_bom_iv, "field 'my_pho_in_bom_iv'");
		view = finder.findRequiredView(source, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");
		target.my_rolue_desc_iv = finder.castView(view, R.id.my_rolue_desc_iv, "field 'my_rolue_desc_iv'");
		view = finder.findRequiredView(source, R.id.follow_cl, "field 'follow_cl'");
		target.follow_cl = finder.castView(view, R.id.follow_cl, "field 'follow_cl'");
		view = finder.findRequiredView(source, R.id.fan_cl, "field 'fan_cl'");
		target.fan_cl = finder.castView(view, R.id.fan_cl, "field 'fan_cl'");
		view = finder.findRequiredView(source, R.id.zan_cl, "field 'zan_cl'");
		target.zan_cl = finder.castView(view, R.id.zan_cl, "field 'zan_cl'");
		// The drawer and its navigation view are bound as plain fields; the drawer's lock mode and
		// listeners are set afterwards in the activity's initView.
		view = finder.findRequiredView(source, R.id.my_drawer_layout, "field 'my_drawer_layout'");
		target.my_drawer_layout = finder.castView(view, R.id.my_drawer_layout, "field 'my_drawer_layout'");
		view = finder.findRequiredView(source, R.id.my_nav_view, "field 'my_nav_view'");
		target.my_nav_view = finder.castView(view, R.id.my_nav_view, "field 'my_nav_view'");
		// From here on each description names both the field and the method, because the same
		// found view is used twice: once cast into the field and once given a click listener.
		view = finder.findRequiredView(source, R.id.ll_wallet_other, "field 'llWalletOther' and method 'onClickedView'");
		target.llWalletOther = finder.castView(view, R.id.ll_wallet_other, "field 'llWalletOther'");
		// The listener is a ButterKnife DebouncingOnClickListener, which hands the click to
		// doClick; p0 is the tapped view, which onClickedView tells apart by its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All eleven rows call this same method, so adding a row means adding its id to
				// the activity's @OnClick list and to the switch in onClickedView, as well as a
				// block like this one here.
				target.onClickedView(p0);
			}
		});
		// Same pattern as the wallet row above; only the id, the field and the description differ.
		view = finder.findRequiredView(source, R.id.ll_bill_other, "field 'llBillOther' and method 'onClickedView'");
		target.llBillOther = finder.castView(view, R.id.ll_bill_other, "field 'llBillOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_center_task_other, "field 'llCenterTaskOther' and method 'onClickedView'");
		target.llCenterTaskOther = finder.castView(view, R.id.ll_center_task_other, "field 'llCenterTaskOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_money_other, "field 'llMoneyOther' and method 'onClickedView'");
		target.llMoneyOther = finder.castView(view, R.id.ll_money_other, "field 'llMoneyOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_cart_other, "field 'llCartOther' and method 'onClickedView'");
		target.llCartOther = finder.castView(view, R.id.ll_cart_other, "field 'llCartOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_goods_other, "field 'llGoodsOther' and method 'onClickedView'");
		target.llGoodsOther = finder.castView(view, R.id.ll_goods_other, "field 'llGoodsOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_sale_other, "field 'llSaleOther' and method 'onClickedView'");
		target.llSaleOther = finder.castView(view, R.id.ll_sale_other, "field 'llSaleOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_buy_other, "field 'llBuyOther' and method 'onClickedView'");
		target.llBuyOther = finder.castView(view, R.id.ll_buy_other, "field 'llBuyOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_collect_other, "field 'llCollectOther' and method 'onClickedView'");
		target.llCollectOther = finder.castView(view, R.id.ll_collect_other, "field 'llCollectOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_help_other, "field 'llHelpOther' and method 'onClickedView'");
		target.llHelpOther = finder.castView(view, R.id.ll_help_other, "field 'llHelpOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		// Like the other rows, the settings row leaves closing the drawer to onClickedView, which
		// calls closeDrawer after its switch.
		view = finder.findRequiredView(source, R.id.ll_setting_other, "field 'llSettingOther' and method 'onClickedView'");
		target.llSettingOther = finder.castView(view, R.id.ll_setting_other, "field 'llSettingOther'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedView(p0);
			}
		});
		// popLayout gets no click listener from the binder; it is only looked up, cast and stored.
		view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
		target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
	}

	/**
	 * unbind nulls the same fields that bind set, in the same order, but leaves the click
	 * listeners installed on the views and touches no other activity state.
	 */
	@Override
	public void unbind(T target) {
		// After this runs, asynchronous callbacks in the activity guard on fields such as
		// fan_val_tv, my_rol_iv or my_follow_tv being non-null before touching views.
		target.dymic_srl = null;
		target.my_content = null;
		target.my_more_ib = null;
		target.my_rule_ib = null;
		target.back_iv = null;
		target.most_top_cl = null;
		target.my_pull_ib = null;
		target.follow_val_tv = null;
		target.follow_til_tv = null;
		target.fan_val_tv = null;
		target.fan_til_tv = null;
		target.my_zan_val_tv = null;
		target.my_zan_til_tv = null;
		target.foll_count_cl = null;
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
		target.my_rol_iv = null;
		target.my_rol_big_iv = null;
		target.my_pho_in_iv = null;
		target.my_protect_time_tv = null;
		target.my_rolue_oper_iv = null;
		target.my_pho_in_bom_iv = null;
		target.my_rolue_desc_iv = null;
		target.follow_cl = null;
		target.fan_cl = null;
		target.zan_cl = null;
		target.my_drawer_layout = null;
		target.my_nav_view = null;
		target.llWalletOther = null;
		target.llBillOther = null;
		target.llCenterTaskOther = null;
		target.llMoneyOther = null;
		target.llCartOther = null;
		target.llGoodsOther = null;
		target.llSaleOther = null;
		target.llBuyOther = null;
		target.llCollectOther = null;
		target.llHelpOther = null;
		target.llSettingOther = null;
		// With the last field cleared, a later bind on the same target would look every view up
		// again from scratch.
		target.popLayout = null;
	}
}
