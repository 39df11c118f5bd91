/*
 * Draws each beauty option as a labelled tile in item_dycpub_beaut, and the selected state is
 * stored on the item itself. Moving the highlight therefore means changing isSel on the items and
 * binding the rows again. Taps on the tile go to the adapter's child-click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DycpubBeautVo;

import java.util.List;

public class DycpubBeautAdapter extends BaseQuickAdapter<DycpubBeautVo> {

    public DycpubBeautAdapter(List<DycpubBeautVo> data) {
        super(R.layout.item_dycpub_beaut, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DycpubBeautVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.beaut_cl, new OnItemChildClickListener());

        ImageView beautIv = helper.getView(R.id.beaut_iv);
        TextView beautTv = helper.getView(R.id.beaut_tv);

        // Both branches set the background and the text color, so a reused tile never keeps the
        // highlight of an item that was selected earlier.
        if(item.isSel()){
            beautIv.setBackgroundResource(R.mipmap.dycpub_beaut_bg_sel);
            beautTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            beautIv.setBackgroundResource(R.mipmap.dycpub_beaut_bg_nor);
            beautTv.setTextColor(mContext.getResources().getColor(R.color.col_333));
        }

        beautTv.setText(item.getShowVal());

    }

}
