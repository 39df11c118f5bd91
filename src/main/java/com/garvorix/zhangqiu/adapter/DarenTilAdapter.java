/*
 * Shows each DarenVo as a single round avatar in an item_daren_til row. Glide loads the icon image
 * with a circle crop. Taps on the avatar go to the adapter's child-click handling, so the owning
 * screen can map each tap back to its item by position.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DarenVo;

import java.util.List;

public class DarenTilAdapter extends BaseQuickAdapter<DarenVo> {

    public DarenTilAdapter(List<DarenVo> data) {
        super(R.layout.item_daren_til, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DarenVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.group_iv, new OnItemChildClickListener());
        ImageView groupIv = helper.getView(R.id.group_iv);

        // Loading under the application context keeps the request independent of the hosting
        // screen's lifecycle.
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(groupIv);

    }

}
