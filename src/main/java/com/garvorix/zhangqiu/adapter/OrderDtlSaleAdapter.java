/*
 * Binds order line items into detail rows showing buyer name and avatar, product name and image,
 * unit price, quantity, line total and the order note. Unlike OrderDtlAdapter, it takes no
 * BuyMangeVo and always hides the refund button, whatever the order status. Images load through
 * Glide against the application context, with rounded corners for the product and a circle crop
 * for the avatar. The time-out flag and counter are state that callers set and read through the
 * accessors.
 */
package com.garvorix.zhangqiu.adapter;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.OdtlGoodOreder;

import java.math.BigDecimal;
import java.util.List;

public class OrderDtlSaleAdapter extends BaseQuickAdapter<OdtlGoodOreder> {
    private boolean isShowTimeOut = true;

    private int timeOutCount = 0;

    public OrderDtlSaleAdapter(List<OdtlGoodOreder> data) {
        super(R.layout.item_order_dtl_sale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OdtlGoodOreder item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.tui_tv, new OnItemChildClickListener());

        ImageView userPhoIv = helper.getView(R.id.user_pho_iv);
        TextView tuiTv = helper.getView(R.id.tui_tv);
        ImageView phoIv = helper.getView(R.id.pho_iv);
        TextView priceTv = helper.getView(R.id.price_tv);
        EditText psEt = helper.getView(R.id.ps_et);

        psEt.setText(item.getOrederDesc());

        // Set to GONE for every row, so no order status ever reveals it.
        tuiTv.setVisibility(View.GONE);


        helper.setText(R.id.user_name_tv, item.getUserName());

        helper.setText(R.id.name_tv, item.getGoodName());
        helper.setText(R.id.per_price_tv, Html.fromHtml("¥" + "<font><big>" + item.getGoodPrice() + "</big></font>"));
        // The line total is the parsed unit price times the quantity in BigDecimal, e.g. "8.5" and
        // 2 give a value of 17. A non-numeric price string throws NumberFormatException.
        helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font><big>" + BigDecimal.valueOf(Double.valueOf(item.getGoodPrice())).multiply(BigDecimal.valueOf(item.getGoodNumber())).toPlainString() + "</big></font>"));
        helper.setText(R.id.per_num_tv, "×" + item.getGoodNumber());
        // Reads as a total of N items, e.g. 共计2件 for quantity 2.
        helper.setText(R.id.count_tv, "共计" + item.getGoodNumber() + "件");

        // The radius is the y20 dimension converted to pixels for the current screen.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // Only the product image URL gets the fixed style query string. The avatar URL is loaded
        // as given and cropped to a circle.
        Glide.with(BaseApplication.getContext())
                .load(item.getGoodImg()+"?x-oss-process=style/f400")
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(phoIv);

        Glide.with(BaseApplication.getContext())
                .load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userPhoIv);

    }

    public boolean isShowTimeOut() {
        return isShowTimeOut;
    }

    public void setShowTimeOut(boolean showTimeOut) {
        isShowTimeOut = showTimeOut;
    }

    public int getTimeOutCount() {
        return timeOutCount;
    }

    public void setTimeOutCount(int timeOutCount) {
        this.timeOutCount = timeOutCount;
    }
}
