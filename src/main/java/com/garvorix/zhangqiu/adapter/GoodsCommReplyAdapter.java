/*
 * Binds each CommentList reply into a nested row showing its user name and content. The container
 * view is registered for child clicks, so taps reach this inner adapter's own callback rather than
 * the outer comment adapter's.
 */
package com.garvorix.zhangqiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.CommentList;

import java.util.List;

public class GoodsCommReplyAdapter extends BaseQuickAdapter<CommentList> {
    public GoodsCommReplyAdapter(List<CommentList> data) {
        super(R.layout.item_goods_comm_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentList item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setText(R.id.name_tv, item.getUserName());
        helper.setText(R.id.con_tv, item.getActionContent());
    }
}
