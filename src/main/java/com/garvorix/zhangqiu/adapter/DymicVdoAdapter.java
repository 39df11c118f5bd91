/*
 * Binds video entries as tiles, each showing a thumbnail loaded by Glide and a duration label.
 * Only the thumbnail view is registered for child clicks.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.CalendarUtil;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.VideoVo;

import java.util.List;

public class DymicVdoAdapter extends BaseQuickAdapter<VideoVo> {

    public DymicVdoAdapter(List<VideoVo> data) {
        super(R.layout.item_dymic_video,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.video_iv,new OnItemChildClickListener());
        // The raw duration value is handed to the calendar helper, which produces the displayed
        // text.
        helper.setText(R.id.time_tv, CalendarUtil.toMinSecondStr(item.getDuration()));

        ImageView videoIv = helper.getView(R.id.video_iv);
        // Glide is bound to the application context, so the load is not tied to the lifecycle of
        // the screen showing the list.
        Glide.with(BaseApplication.getContext())
                .load(item.getThumbPath())
                .into(videoIv);

    }
}
