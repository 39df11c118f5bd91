/*
 * Renders each saved address row with the receiver's name, phone and full address, plus a marker
 * for the default address.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.AddrVo;

import java.util.List;

/**
 * 地址
 */
public class AddrAdapter extends BaseQuickAdapter<AddrVo> {

    public AddrAdapter(List<AddrVo> data) {
        super(R.layout.item_addr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddrVo item) {
        final int pos = helper.getAdapterPosition();
        // The whole row and the edit link both raise child clicks, and the listener tells them
        // apart by view id.
        helper.setOnClickListener(R.id.loc_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.edit_tv, new OnItemChildClickListener());

        final ImageView defIv = helper.getView(R.id.def_iv);

        helper.setText(R.id.name_tv, item.getReceiveName());
        helper.setText(R.id.phone_tv, item.getReceiveMobile());
        // 显示详细的地址
        helper.setText(R.id.addr_tv, item.getRealAddress());
        // Here "0" shows the default marker; any other value hides it.
        if (item.getIsDefault().equals("0")) {
            defIv.setVisibility(View.VISIBLE);
        } else {
            defIv.setVisibility(View.GONE);
        }
    }
}
