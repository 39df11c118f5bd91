/*
 * Binds each share option to a row that shows its name and a circle-cropped icon. Taps on the
 * row's share_cl view go to the base adapter's child-click handling, so the owner decides what
 * each option does.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicShareVo;

import java.util.List;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class DymicShareAdapter extends BaseQuickAdapter<DymicShareVo> {

    public DymicShareAdapter(List<DymicShareVo> data) {
        super(R.layout.item_dymic_vo_more_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DymicShareVo data) {
        final int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.share_cl, new OnItemChildClickListener() {
        });

        helper.setText(R.id.share_tv,data.getName());
        ImageView share_iv = helper.getView(R.id.share_iv);

        // Loads with the application context rather than mContext, so Glide ties the request to
        // the application's lifecycle instead of the hosting screen's.
        Glide.with(BaseApplication.getContext())
                .load(data.getImg())
                .apply(bitmapTransform(new CircleCrop()))
                .into(share_iv);

    }

}
