/*
 * Quantity chooser for buying one good: shows its price, shipping label and icon from a GoodsDtlVo
 * and lets the user adjust a count starting at 1. The constructor stores goodsDtlVo before
 * foundPopup because foundPopup reads it to fill the views. The add and reduce buttons change num
 * and redraw num_tv; the confirm button passes num to the callback and leaves the window open,
 * while the background and cancel icon dismiss it.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.GoodsDtlVo;

public class BuyNumPopup extends PopupWindow implements View.OnClickListener{
    private ConstraintLayout dymic_item_popup_cancel_cl;
    TextView add_tv;
    TextView reduce_tv;
    TextView ship_tv;
    ImageView cancel_iv;
    TextView num_tv;
    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    Button que_btn;
    GoodsDtlVo goodsDtlVo;
    private int payType = 1;
    ImageView good_iv;
    TextView good_price_tv;
    /**
     * Purchase count; reduce_tv never takes it below 1, and add_tv increments it with no cap in
     * this class.
     */
    private int num = 1;

    public BuyNumPopup(Context context, LiveCommentSendClick sendClick, GoodsDtlVo goodsDtlVo) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        this.goodsDtlVo = goodsDtlVo;
        foundPopup();
    }

    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_buy_num, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        que_btn = contentView.findViewById(R.id.que_btn);
        good_iv = contentView.findViewById(R.id.good_iv);
        good_price_tv = contentView.findViewById(R.id.good_price_tv);
        ship_tv = contentView.findViewById(R.id.ship_tv);
        add_tv = contentView.findViewById(R.id.add_tv);
        num_tv = contentView.findViewById(R.id.num_tv);
        reduce_tv = contentView.findViewById(R.id.reduce_tv);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);
        // 设置外部可点击
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        reduce_tv.setOnClickListener(this);
        que_btn.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);

        // isMail "0" shows the free-shipping label; any other value shows the not-free label.
        if (goodsDtlVo.getIsMail().equals("0")) {
            ship_tv.setText("包邮");
        }else {
            ship_tv.setText("不包邮");
        }
        // The price is wrapped in a big tag after the currency sign: a price of 12.5 renders from
        // "¥<font><big>12.5</big></font>".
        good_price_tv.setText(Html.fromHtml("¥<font><big>"+ goodsDtlVo.getGoodPrice() +"</big></font>"));
        // Corner radius in pixels taken from the y20 dimension, used for the rounded icon
        // transform.
        int i = context.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(i);
        // A fixed x-oss-process style parameter is appended to the icon URL, and the load uses the
        // application context, so it follows the application lifecycle rather than the popup's
        // context.
        Glide.with(BaseApplication.getContext()) .load(goodsDtlVo.getIcoImage() + "?x-oss-process=style/f240") .apply(RequestOptions.bitmapTransform(roundedCorners)) .into(good_iv);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            case R.id.add_tv:
                num++;
                // num_tv is rewritten from num on each change.
                num_tv.setText(num + "");
                break;
            case R.id.reduce_tv:
                // At 1 the count stays put and a toast explains it cannot go lower.
                if (num > 1) {
                    num--;
                    num_tv.setText(num + "");
                }else {
                    ToastUtils.ToastMessage(context , "已经很少了，不能再减少了哦~");
                }
                break;
            case R.id.que_btn:
                // Does not dismiss; the caller decides whether to close the window after reading
                // num.
                sendClick.onSendClick(this, que_btn, num);
                break;
            case R.id.cancel_iv:
                dismiss();
                break;
        }
    }

    public void showReveal() {
        if (this.contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showAtLocation(this.contentView, Gravity.BOTTOM, 0, 0);

    }

    public interface LiveCommentSendClick {
        void onSendClick(BuyNumPopup popup, View view, int num);
    }


}
