/*
 * Shows each string of a popup list in an item_text_popup row's share_tv and routes clicks on
 * share_cl to item-child click handling, so the host looks the string up by position.
 */
package com.garvorix.zhangqiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;

import java.util.List;

public class TextPopupAdapter extends BaseQuickAdapter<String> {

    public TextPopupAdapter(List<String> lst){
        super(R.layout.item_text_popup, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.share_cl,new BaseQuickAdapter.OnItemChildClickListener());

        helper.setText(R.id.share_tv,item);



    }
}
