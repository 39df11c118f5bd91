/*
 * Binds each MyGoodsVo to an item_tanwei row for a ranked goods entry. The adapter position picks
 * a rank badge, isMail picks the shipping label, and the name, formatted price, right-side text
 * and a rounded-corner photo are filled in. Clicks on the photo and on right_tv both go to
 * item-child click handling, so the host tells them apart by view id.
 */
package com.garvorix.zhangqiu.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.MathUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class TanweiAdapter extends BaseQuickAdapter<MyGoodsVo> {

    public TanweiAdapter(List<MyGoodsVo> lst){
        super(R.layout.item_tanwei, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        // pos is the RecyclerView adapter position, so any header views added to this adapter
        // shift which data rows get the top-three badges.
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.pho_iv,new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.right_tv,new BaseQuickAdapter.OnItemChildClickListener());

        helper.setText(R.id.right_tv, item.getRightStr());
        ImageView numIv = helper.getView(R.id.num_iv);
        // Positions 3 and above have the num_iv background cleared, so a recycled view does not
        // keep the badge of an earlier top-three row.
        if (pos == 0){
            numIv.setBackgroundResource(R.mipmap.tanwei_dtl_one);
        }else if (pos == 1){
            numIv.setBackgroundResource(R.mipmap.tanwei_dtl_two);
        }else if (pos == 2){
            numIv.setBackgroundResource(R.mipmap.tanwei_dtl_thr);
        }else {
            numIv.setBackgroundResource(0);
        }

        // A blank isMail clears free_ship_tv. "0" shows free shipping; any other value
        // shows not free.
        if (!StringUtils.isBlank(item.getIsMail())){
            if (item.getIsMail().equals("0")){
                helper.setText(R.id.free_ship_tv, "包邮");
            }else {
                helper.setText(R.id.free_ship_tv, "不包邮");
            }
        }else {
            helper.setText(R.id.free_ship_tv, "");
        }

        ImageView photoIv = helper.getView(R.id.pho_iv);

        helper.setText(R.id.name_tv,item.getGoodName());
        // Html.fromHtml wraps the price string from MathUtils.doubleToStringWith2 in big tags, so
        // the number renders larger than the yuan sign before it.
        helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + MathUtils.doubleToStringWith2(item.getGoodPrice()) + "</big></font>"));

        // The y20 dimension is read as whole pixels and cast to int, because RoundedCorners takes
        // its radius as an int pixel value.
        float corner = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners((int) corner);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        // The OSS style suffix is appended with "?", so getGoodImg is expected to carry no query
        // string of its own. A null value would become the text null plus the suffix. Using the
        // application context means the load is not tied to the hosting screen's lifecycle.
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400").apply(options).into(photoIv);


    }
}
