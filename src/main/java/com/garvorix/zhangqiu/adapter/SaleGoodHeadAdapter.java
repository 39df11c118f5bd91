/*
 * Binds MyGoodsVo items to the "head goods" rows and picks one of three cards by the item's id: an
 * open slot showing a monthly price, an add card, or a real good with its name, price, validity,
 * rounded image and expiry overlay. Taps on the three cards and on down_btn go through the
 * adapter's child-click listener, so the hosting screen handles them. A second pass sets the
 * top-right badge from the good status.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class SaleGoodHeadAdapter extends BaseQuickAdapter<MyGoodsVo> {

	public SaleGoodHeadAdapter(List<MyGoodsVo> resultList) {
		// Each row inflates item_sale_head_goods2, and the given list backs the adapter.
		super(R.layout.item_sale_head_goods2, resultList);
	}

	@Override
	protected void convert(BaseViewHolder helper, MyGoodsVo item) {
		// The adapter position is read here and used further down to choose the numbered slot
		// icon.
		int pos = helper.getAdapterPosition();
		
		helper.setOnClickListener(R.id.good_posit_cl, new OnItemChildClickListener());
		helper.setOnClickListener(R.id.good_good_cl, new OnItemChildClickListener());
		helper.setOnClickListener(R.id.good_add_cl, new OnItemChildClickListener());
		helper.setOnClickListener(R.id.down_btn, new OnItemChildClickListener());
		
		TextView nametv = (TextView)helper.getView(R.id.name_tv);
		TextView pricetv = (TextView)helper.getView(R.id.price_tv);
		TextView freeshiptv = (TextView)helper.getView(R.id.free_ship_tv);
		TextView goodpricetv = (TextView)helper.getView(R.id.good_price_tv);
		TextView goodopentv = (TextView)helper.getView(R.id.good_open_tv);
		ConstraintLayout goodpositcl = (ConstraintLayout) helper.getView(R.id.good_posit_cl);
		ConstraintLayout goodgoodcl = (ConstraintLayout) helper.getView(R.id.good_good_cl);
		ConstraintLayout goodaddcl = (ConstraintLayout) helper.getView(R.id.good_add_cl);
		ConstraintLayout timeoutcl = (ConstraintLayout) helper.getView(R.id.time_out_cl);
		ImageView goodpositiv = (ImageView) helper.getView(R.id.good_posit_iv);
		TextView timetv = (TextView) helper.getView(R.id.time_tv);
		ImageView photv = (ImageView) helper.getView(R.id.pho_iv);

		// All three cards are hidden before one is shown because row views are recycled. Without
		// this, a reused row could show the previous item's card next to the new one.
		goodaddcl.setVisibility(View.GONE);
		goodpositcl.setVisibility(View.GONE);
		goodgoodcl.setVisibility(View.GONE);
		
		// id -1: open slot, id 0: add button, otherwise a real good
		if (item.getId() == -1) {
			goodpricetv.setText("该商品位 ¥" + item.getOpenPrice() + "/月");
			goodopentv.setText("点击开通");
			goodpositcl.setVisibility(View.VISIBLE);
		} else if (item.getId() == 0) {
			goodaddcl.setVisibility(View.VISIBLE);
		} else {
			goodgoodcl.setVisibility(View.VISIBLE);
			helper.setText(R.id.name_tv, item.getGoodName());
			// Html.fromHtml renders the amount larger than the yen sign. For example, a price of
			// 9.9 shows "¥" followed by a big "9.9".
			helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + item.getGoodPrice() + "</big></font>"));
			// Only a day value of exactly 1 shows the renewal text and background. Any other
			// value, including 0, shows "有效期:N天".
			if (item.getDay() == 1) {
				helper.setText(R.id.time_tv, "快到期:续费");
				timetv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_xufei));
			} else {
				helper.setText(R.id.time_tv, "有效期:"+item.getDay() + "天");
				timetv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_time));
			}
			int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
			RoundedCorners roundedCorners = new RoundedCorners(radius);
			RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
	        // A style suffix is appended to the image URL, and the load is tied to the application
	        // context instead of the row's context.
	        Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400").apply(options).into(photv);
			// Status 5 shows the timeout overlay. The else branch hides it again so a recycled row
			// does not keep it.
			if(item.getGoodStatus()==5) {
				timeoutcl.setVisibility(View.VISIBLE);
			}else {
				timeoutcl.setVisibility(View.GONE);
			}
		}
		
		
	
		// Only positions 0 to 2 get a numbered slot icon, and only for open slots. Other rows keep
		// whatever background the image view already had.
		switch (pos) {
		case 0:
			if(item.getId()==-1) {
				goodpositiv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_1));
			}
			break;
		case 1:
			if(item.getId()==-1) {
				goodpositiv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_2));
			}
			break;
		case 2:
			if(item.getId()==-1) {
				goodpositiv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_3));
			}
			break;
		}
		
		//右上角配置
		TextView ststv = (TextView)helper.getView(R.id.sts_tv);
		Button down = (Button)helper.getView(R.id.down_btn);
		ImageView selbtn = (ImageView)helper.getView(R.id.sel_btn);
		
		// Each badge view is reset on every bind. Status 0 shows the review label and status 1
		// shows the select icon. Other statuses leave all three hidden, and down_btn is never made
		// visible here.
		ststv.setVisibility(View.GONE);
		down.setVisibility(View.GONE);
		selbtn.setVisibility(View.GONE);
		
		switch(item.getGoodStatus()) {
		case 0:
			helper.setText(R.id.sts_tv, "审核中");
			ststv.setVisibility(View.VISIBLE);
			break;
		case 1:
			selbtn.setVisibility(View.VISIBLE);
			break;
		}
	}

}
