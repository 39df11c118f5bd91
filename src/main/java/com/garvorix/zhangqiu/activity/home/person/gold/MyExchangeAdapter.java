/*
 * Fills one item_exchange row per exchange record. BaseQuickAdapter calls convert for each
 * ListBean, which writes the record's name, creation time and gold description into the three text
 * views. It then loads the record's image into iv_type with Glide.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.gold.bean.ExchangeRecordList;

import java.util.List;

public class MyExchangeAdapter extends BaseQuickAdapter<ExchangeRecordList.ListBean> {
    public MyExchangeAdapter( List<ExchangeRecordList.ListBean> data ){
        super( R.layout.item_exchange,data );
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordList.ListBean item) {
        helper.setText(R.id.tv_desc,item.getTkName())
                .setText(R.id.tv_time,item.getCreateDateStr())
                .setText(R.id.tv_money,String.valueOf(item.getTkGoldDesc()));

        ImageView imageView = (ImageView) helper.getView(R.id.iv_type);
        // Glide cancels any earlier load on this ImageView, so a recycled row does not end up
        // showing the previous item's image.
        Glide.with(mContext).load(item.getTkImg()).into(imageView);
    }

    private void initView() {

    }
}
