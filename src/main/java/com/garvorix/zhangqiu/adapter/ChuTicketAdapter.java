/*
 * Lists the tickets on a stall detail page. Each ticket shows its name, expiry text and price,
 * plus a check mark when it is selected.
 */
package com.garvorix.zhangqiu.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ChuTDtlVo;

import java.util.List;

/**
 *出摊详情的票
 */
public class ChuTicketAdapter extends BaseQuickAdapter<ChuTDtlVo.ListBean > {

    public ChuTicketAdapter(List<ChuTDtlVo.ListBean > data) {
        super(R.layout.item_chu_ticket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChuTDtlVo.ListBean  item) {
        final int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());

        helper.setText(R.id.time_tv, item.getTkName());
        helper.setText(R.id.out_time_tv, item.getOverDesc());
        ImageView selIv=helper.getView(R.id.sel_iv);
        // The mark follows isSel, so the screen must change that flag and refresh the list to move
        // the mark.
        if(item.isSel()){
            selIv.setVisibility(View.VISIBLE);
        }else{
            selIv.setVisibility(View.GONE);
        }
        // Html.fromHtml renders the amount bigger than the currency sign before it.
        helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" +item.getTkMoneyStr() + "</big></font>"));
    }
}
