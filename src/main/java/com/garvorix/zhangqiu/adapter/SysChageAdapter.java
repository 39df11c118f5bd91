/*
 * Binds each SysChageVo to an item_sys_chage row, showing its detailed description, creation date
 * string and money, and routes clicks on msg_con_cl to the adapter's item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.SysChageVo;

import java.util.List;

public class SysChageAdapter extends BaseQuickAdapter<SysChageVo> {

    public SysChageAdapter(List<SysChageVo> lst){
        super(R.layout.item_sys_chage, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysChageVo item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl,new BaseQuickAdapter.OnItemChildClickListener());


        helper.setText(R.id.til_tv,item.getDetailedDesc());
        helper.setText(R.id.time_tv,item.getCreateDateStr());
        // The money value is concatenated as it comes, so a value of 12.5 shows as "¥12.5" with no
        // fixed decimals.
        helper.setText(R.id.val_tv,"¥"+item.getMoney());


    }
}
