/*
 * Lists search-history entries, one name per row, and reports taps on the name through the
 * adapter's item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.dymic.SearchListActivity;

import java.util.List;

public class SeachJiluAdapter extends BaseQuickAdapter<SearchListActivity.JiluVo> {

    public SeachJiluAdapter(List<SearchListActivity.JiluVo> data) {
        super(R.layout.item_search_jilu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,SearchListActivity.JiluVo vo) {

        int adapterPosition = helper.getAdapterPosition();

        // The name view is registered as a child-click target, so a listener set on the adapter
        // receives the tap together with its position.
        helper.setOnClickListener(R.id.name_tv, new OnItemChildClickListener());
        helper.setText(R.id.name_tv,vo.getName());
    }
}
