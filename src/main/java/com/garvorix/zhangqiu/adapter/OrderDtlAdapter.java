/*
 * Binds each order line item into an order-detail row: buyer name and avatar, product name and
 * image, unit price, quantity, line total and the order note. The refund button's visibility is
 * chosen per row from the item's order status. For status 3 it also depends on the take-code URL
 * of the one BuyMangeVo passed at construction, which every row shares. Images load through Glide
 * against the application context, the product picture with rounded corners and the avatar cropped
 * to a circle. The time-out flag and counter are plain state that callers set and read through the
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
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.model.response.OdtlGoodOreder;

import java.math.BigDecimal;
import java.util.List;

public class OrderDtlAdapter extends BaseQuickAdapter<OdtlGoodOreder> {
    /**
     * Shared by every row. Only its take-code URL is read, and only in the status 3 case, so it
     * must be non-null whenever an item has that status.
     */
    BuyMangeVo mangeVo;

    private boolean isShowTimeOut = true;

    private int timeOutCount = 0;

    public OrderDtlAdapter(List<OdtlGoodOreder> data, BuyMangeVo mangeVo) {
        super(R.layout.item_order_dtl, data);
        this.mangeVo = mangeVo;
    }

    @Override
    protected void convert(BaseViewHolder helper, OdtlGoodOreder item) {
        int position = helper.getAdapterPosition();

        // Registers the refund button as a child click target, so taps go to the adapter's
        // item-child click callback instead of being handled here.
        helper.setOnClickListener(R.id.tui_tv, new OnItemChildClickListener());

        ImageView userPhoIv = helper.getView(R.id.user_pho_iv);
        TextView tuiTv = helper.getView(R.id.tui_tv);
        ImageView phoIv = helper.getView(R.id.pho_iv);
        TextView priceTv = helper.getView(R.id.price_tv);
        EditText psEt = helper.getView(R.id.ps_et);

        psEt.setText(item.getOrederDesc());

        // Hidden first because row views are recycled, so any status not listed below, such as 2,
        // keeps it hidden. A null status throws NullPointerException in the string switch.
        tuiTv.setVisibility(View.GONE);
        // refund button visibility depends on the order status
        switch (item.getOrderStatus()) {
            case "1":
                tuiTv.setVisibility(View.VISIBLE);
                break;
            case "3":
                // Status 3 shows the button only while the shared BuyMangeVo has no take-code URL.
                // Once it carries one, the button stays hidden on every status 3 row.
                if(!StringUtils.isBlank(mangeVo.getTakeCodeUrl())) {
                    tuiTv.setVisibility(View.GONE);
                }else {
                    tuiTv.setVisibility(View.VISIBLE);
                }
                break;
            case "5":
                tuiTv.setVisibility(View.GONE);
                break;
            case "10":
                tuiTv.setVisibility(View.GONE);
                break;
            case "9":
                tuiTv.setVisibility(View.VISIBLE);
                break;

        }

        helper.setText(R.id.user_name_tv, item.getUserName());

        helper.setText(R.id.name_tv, item.getGoodName());
        helper.setText(R.id.per_price_tv, Html.fromHtml("¥" + "<font><big>" + item.getGoodPrice() + "</big></font>"));
        // The line total is unit price times quantity in BigDecimal, so a price of "12.5" with
        // quantity 3 multiplies to 37.5, with the number enlarged by the big tag. A price string
        // that does not parse as a number throws NumberFormatException here.
        helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font><big>" + BigDecimal.valueOf(Double.valueOf(item.getGoodPrice())).multiply(BigDecimal.valueOf(item.getGoodNumber())).toPlainString() + "</big></font>"));
        helper.setText(R.id.per_num_tv, "×" + item.getGoodNumber());
        // Reads as a total of N items, e.g. 共计3件 for quantity 3.
        helper.setText(R.id.count_tv, "共计" + item.getGoodNumber() + "件");

        // The corner radius is the y20 dimension resolved to pixels, so it follows the device's
        // dimension resources.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // The fixed style query string is added only to the product image URL, and the avatar URL
        // below is loaded unchanged. Using the application context ties these loads to the app's
        // lifetime rather than to the hosting screen.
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
