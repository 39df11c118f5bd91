/*
 * Binds each SysMsgVo to an item_sys_msg row, setting the notice content and creation date text
 * and routing clicks on msg_con_cl to item-child click handling. Every row shows the same bundled
 * logo in fan_dtl_photo_iv, whatever the item holds.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.SysMsgVo;

import java.util.List;

public class SysMsgAdapter extends BaseQuickAdapter<SysMsgVo> {

    public SysMsgAdapter(List<SysMsgVo> lst){
        super(R.layout.item_sys_msg, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMsgVo item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl,new BaseQuickAdapter.OnItemChildClickListener());

        helper.setText(R.id.con_tv,item.getNoticeContent());
        helper.setText(R.id.time_tv,item.getCreateDateStr());

        ImageView photoIv = helper.getView(R.id.fan_dtl_photo_iv);
        // CircleCrop is applied as a bitmap transform, so Glide draws the logo as a circle inside
        // photoIv rather than changing the view's shape.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(mContext).load(R.mipmap.sihong_logo).apply(options).into(photoIv);



    }
}
