/*
 * Renders each coupon in item_mycoupon: the money string with a ¥ prefix, the coupon name and its
 * overDesc text. It also picks an icon by the type given at construction. Type 1 sets the
 * effective-card image and type 3 the invalid-card image; an empty or other type sets no image.
 */
package com.garvorix.zhangqiu.activity.home.person.coupon;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.coupon.bean.MyCouponEntity;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<MyCouponEntity.ListBean> {

    private TextView mTvMoney;
    private TextView mTvTkName;
    private TextView mTvOverdesc;
    private ImageView mIvCoupon;
    private String type;

    /**
     * Both screens pass null data and fill rows later through setNewData and addData.
     */
    public MyCouponAdapter(List<MyCouponEntity.ListBean> data,String type) {
        super(R.layout.item_mycoupon, data);
        this.type = type;
    }


    private void initView() {

    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponEntity.ListBean bean) {
        helper.setText(R.id.tv_money,"¥"+bean.getTkMoneyStr())
                .setText(R.id.tv_tk_name,bean.getTkName())
                .setText(R.id.tv_overdesc,bean.getOverDesc());
        if (!TextUtils.isEmpty(type)){
            if (type.equals("1")){
                helper.setImageResource(R.id.iv_coupon,R.mipmap.ic_effective_card);
            }else if (type.equals("3")){
                helper.setImageResource(R.id.iv_coupon,R.mipmap.ic_invalid_card);
            }
        }

    }
}
