/*
 * Lists OrderTraceVo tracking entries in item_wuliu rows, splitting acceptTime into date and time
 * parts and showing acceptStation as the address.
 */
package com.garvorix.zhangqiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.OrderTraceVo;

import java.util.List;

public class WuLiuAdapter extends BaseQuickAdapter<OrderTraceVo> {

    public WuLiuAdapter(List<OrderTraceVo> lst){
        super(R.layout.item_wuliu, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTraceVo item) {
        int pos = helper.getAdapterPosition();

        // acceptTime must contain a space. "A B" puts A in month_tv and B in hour_tv; without a
        // space, index 1 throws ArrayIndexOutOfBoundsException.
        helper.setText(R.id.month_tv, item.getAcceptTime().split(" ")[0]);
        helper.setText(R.id.hour_tv,item.getAcceptTime().split(" ")[1]);

        helper.setText(R.id.addr_tv,item.getAcceptStation());


    }
}
