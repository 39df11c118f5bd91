/*
 * Lays out buyer headers in a repeating four-position pattern, each with a circular photo, a share
 * title on a sex-dependent bubble and an optional bought mark. The adapter position modulo 4
 * chooses which sides of the item get padding, which staggers consecutive items. The rest of the
 * binding reads only the ShopHeadVo, and taps on the whole item go to the adapter's item-child
 * click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ShopHeadVo;

import java.util.List;

public class ShopHeadAdapter extends BaseQuickAdapter<ShopHeadVo> {

    private int[] marLeft = {
            R.dimen.x28,R.dimen.x428,R.dimen.x170,R.dimen.x460,R.dimen.x28,R.dimen.x344,
    };

    public ShopHeadAdapter(List<ShopHeadVo> data) {super(R.layout.item_shop_head, data);}

    @Override
    protected void convert(BaseViewHolder helper, ShopHeadVo item) {

        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.shop_head_item_cl, new OnItemChildClickListener());

        int size = 4;
        // For example, position 6 gives 6 % 4 = 2, so the item gets x40 padding on the right and
        // y88 at the bottom.
        int mod = position % size;
        ConstraintLayout shopHeadItemCl = helper.getView(R.id.shop_head_item_cl);
        ImageView headIv = helper.getView(R.id.head_iv);
        TextView headTv = helper.getView(R.id.head_tv);
        ImageView headShouIv = helper.getView(R.id.head_shou_iv);
        // Each case sets all four padding values, zeros included, so a recycled view does not keep
        // the padding of its previous position.
        switch(mod){
            case 1:
                int left1 = mContext.getResources().getDimensionPixelSize(R.dimen.x26);
                int top1 = mContext.getResources().getDimensionPixelSize(R.dimen.y74);
                int right1 = 0;
                int bottom1 = 0;
                shopHeadItemCl.setPadding(left1,top1,right1,bottom1);
                break;
            case 2:
                int left2 = 0;
                int top2 = 0;
                int right2 = mContext.getResources().getDimensionPixelSize(R.dimen.x40);
                int bottom2 = mContext.getResources().getDimensionPixelSize(R.dimen.y88);
                shopHeadItemCl.setPadding(left2,top2,right2,bottom2);
                break;
            case 3:
                int left3 = 0;
                int top3 = mContext.getResources().getDimensionPixelSize(R.dimen.y88);
                int right3 = mContext.getResources().getDimensionPixelSize(R.dimen.x36);
                int bottom3 = 0;
                shopHeadItemCl.setPadding(left3,top3,right3,bottom3);
                break;
            case 0:
                int left0 = mContext.getResources().getDimensionPixelSize(R.dimen.x34);
                int top0 = 0;
                int right0 = 0;
                int bottom0 = mContext.getResources().getDimensionPixelSize(R.dimen.y58);
                shopHeadItemCl.setPadding(left0,top0,right0,bottom0);
                break;
        }

        helper.setText(R.id.head_tv, item.getShareTitle());

        // Sex "1" picks the nan bubble and any other value the lv bubble. equals is called on
        // getUserSex and getIsBuy, so neither may be null.
        if(item.getUserSex().equals("1")){
            headTv.setBackgroundResource(R.mipmap.shop_head_item_nan);
        } else {
            headTv.setBackgroundResource(R.mipmap.shop_head_item_lv);
        }
        // Only an isBuy of "1" shows the head_shou icon, and the else branch hides it again on
        // recycled views.
        if(item.getIsBuy().equals("1")){
            headShouIv.setVisibility(View.VISIBLE);
        } else {
            headShouIv.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(item.getImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headIv);

    }
}
