/*
 * Lists towns by title in item_dymic_city rows, and taps on a row go to the adapter's child-click
 * handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicCityVo;

import java.util.List;

public class DymicCityAdapter extends BaseQuickAdapter<DymicCityVo> {

    public DymicCityAdapter(List<DymicCityVo> data) {
        super(R.layout.item_dymic_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DymicCityVo item) {
        helper.setOnClickListener(R.id.dymic_city_cl, new OnItemChildClickListener());
        helper.setText(R.id.dymic_city_tv,item.getTownTitle());
        ImageView cityIv = helper.getView(R.id.dymic_city_iv);
        // Every row gets the same normal-state background on each bind, so nothing here shows a
        // selected town differently.
        cityIv.setBackground(mContext.getResources().getDrawable(R.mipmap.dymic_city_nor));
    }

}
