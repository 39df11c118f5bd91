/*
 * Shows each filter as a round thumbnail with a title in item_dycpub_fiter. The item's isSel flag
 * decides whether the tile gets a border and a highlight color. Taps on the tile go to the
 * adapter's child-click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DycpubFiterVo;

import java.util.List;

public class DycpubFiterAdapter extends BaseQuickAdapter<DycpubFiterVo> {

    public DycpubFiterAdapter(List<DycpubFiterVo> data) {
        super(R.layout.item_dycpub_fiter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DycpubFiterVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.fiter_cl, new OnItemChildClickListener());

        ImageView fiterIv = helper.getView(R.id.fiter_iv);

        // The item holds a path relative to the app's assets, so the asset URI prefix is added
        // before Glide loads it. This request follows the adapter's context rather than the
        // application context.
        Glide.with(mContext).load("file:///android_asset/"+item.getmAssetFilePath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(fiterIv);

        TextView tilTv = helper.getView(R.id.til_tv);
        ImageView fiterBorderIv = helper.getView(R.id.fiter_border_iv);
        if(item.isSel()){
            fiterBorderIv.setVisibility(View.VISIBLE);
            tilTv.setTextColor(Color.parseColor("#FFB92E"));
        }else{
            // INVISIBLE keeps the border's space, so the thumbnail and title do not shift when the
            // selection moves between tiles.
            fiterBorderIv.setVisibility(View.INVISIBLE);
            tilTv.setTextColor(mContext.getResources().getColor(R.color.col_666));
        }

        tilTv.setText(item.getmName());

    }

}
