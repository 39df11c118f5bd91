/*
 * Binds each order row on the seller's order-management list. It fills in the goods name, unit
 * price, line total, quantity and two images. It then uses the order status string to choose which
 * bottom buttons and which status badge to show. Every bind first hides all optional views, so a
 * reused row keeps nothing from the order it showed before. Taps either open another screen with
 * the order as an extra, open a one-to-one chat, or call one of the two POST helpers. Only the
 * delete helper posts a RefresVo on the default EventBus, and only when the server answers code
 * "1".
 */
package com.garvorix.zhangqiu.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.sale.OrderDtlSaleActivity;
import com.garvorix.zhangqiu.activity.home.person.sale.SerWuliuNumActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * All rows share the item_sale_mange layout, and BaseQuickAdapter holds the list given to the
 * constructor.
 */
public class SaleMangeAdapter extends BaseQuickAdapter<BuyMangeVo> {
    private boolean isShowTimeOut = true;
    private int timeOutCount = 0;

    /**
     * Passes the row layout id and the order list up to BaseQuickAdapter, which inflates one
     * layout per row.
     */
    public SaleMangeAdapter(List<BuyMangeVo> data) {
        super(R.layout.item_sale_mange, data);
    }
    /**
     * BaseQuickAdapter calls this for each position it binds. The holder may already have been
     * used for a different order, which is why the status views are reset below before the switch.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final BuyMangeVo goodsVo) {
        int adapterPosition = helper.getAdapterPosition();
        ImageView userPhoIv = helper.getView(R.id.user_pho_iv);
        ImageView phoIv = helper.getView(R.id.pho_iv);
        TextView priceTv = helper.getView(R.id.price_tv);

        helper.setText(R.id.user_name_tv,goodsVo.getUserName());
        // Newlines are stripped from the goods name so it stays on a single line of text. A null
        // name throws here.
        helper.setText(R.id.name_tv,goodsVo.getGoodName().replace("\n",""));
        // Html.fromHtml renders the currency sign followed by the raw price string in an enlarged
        // font. The string is inserted without any formatting.
        helper.setText(R.id.per_price_tv,Html.fromHtml("¥"+"<font><big>"+goodsVo.getGoodPrice()+"</big></font>"));
        // Line total is unit price times quantity, e.g. "12.5" and 3 give 37.5. Double.valueOf
        // throws if the price string is null or not numeric, and the product is computed in
        // decimal so no floating-point output like 0.30000000000000004 appears.
        helper.setText(R.id.price_tv,Html.fromHtml("¥"+"<font><big>"+BigDecimal.valueOf(Double.valueOf(goodsVo.getGoodPrice())).multiply(BigDecimal.valueOf(goodsVo.getGoodNumber())).toPlainString()+"</big></font>"));
        // Shows the quantity as a multiplier, e.g. "×3".
        helper.setText(R.id.per_num_tv,"×"+goodsVo.getGoodNumber());
        // For a quantity of 3, this reads as "3 items in total" (共3件商品).
        helper.setText(R.id.count_tv,"共"+goodsVo.getGoodNumber()+"件商品");

        // The corner radius comes from the y20 dimension resource, already converted to pixels. It
        // rounds the goods image, while the buyer avatar below is cropped to a circle.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // Glide is started with the application context, so these loads are not tied to the
        // lifecycle of the hosting activity.
        Glide.with(BaseApplication.getContext()).load(goodsVo.getGoodImg()).apply(RequestOptions.bitmapTransform(roundedCorners)).into(phoIv);
        Glide.with(BaseApplication.getContext()).load(goodsVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userPhoIv);


        // A tap anywhere on the row opens the order detail screen and passes the whole order
        // object under the key "BuyMangeVo".
        ConstraintLayout itemCl = helper.getView(R.id.good_item_cl);
        itemCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent abtIntent = new Intent(mContext, OrderDtlSaleActivity.class);
                abtIntent.putExtra("BuyMangeVo", goodsVo);
                mContext.startActivity(abtIntent);
            }
        });

        // No case below makes the third button visible, so it stays hidden for every status.
        TextView bomOneTv = helper.getView(R.id.bom_one_tv);//第一个按钮
        TextView bomTwoTv = helper.getView(R.id.bom_two_tv);//第二个按钮
        TextView bomThrTv = helper.getView(R.id.bom_thr_tv);//第三个按钮
        TextView liuyanConTv = helper.getView(R.id.liuyan_con_tv);//留言
        TextView liuyanTv = helper.getView(R.id.liuyan_tv);//留言
        TextView psTilTv = helper.getView(R.id.ps_til_tv);
        TextView topRightTv = helper.getView(R.id.top_right_tv);
        // Resets everything a status case might show. Each case then turns on only its own views,
        // so a reused row cannot keep a button or badge from a previous status.
        liuyanConTv.setVisibility(View.GONE);
        liuyanTv.setVisibility(View.GONE);
        bomOneTv.setVisibility(View.GONE);
        bomTwoTv.setVisibility(View.GONE);
        bomThrTv.setVisibility(View.GONE);
        psTilTv.setVisibility(View.GONE);
        topRightTv.setVisibility(View.GONE);
        // Status arrives as a string, so matching is exact text: "01" or " 1" hits no case. An
        // unmatched status leaves all buttons and topRightTv hidden.
        switch (goodsVo.getOrderStatus()){
            // Status "0", awaiting payment: one button that opens a chat with the other party, and
            // an amber badge.
            case "0":
                bomOneTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("等待买家付款");
                // The chat opens as a one-to-one conversation keyed by the shop user id and titled
                // with the row's user name. The ChatInfo is passed as "chat_info_vo", and every
                // contact button in this switch builds it the same way.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Status "1", paid: the first button opens SerWuliuNumActivity with the order, and the
            // second opens the chat.
            case "1":
                bomOneTv.setText("发货");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("买家已付款");
                // The whole order is handed to SerWuliuNumActivity under the same "BuyMangeVo" key
                // that the detail screen uses.
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SerWuliuNumActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Statuses "2" and "3" have identical buttons, and only the badge text differs. The
            // first button sends the sign-for-delivery reminder through httpRemindUserSign.
            case "2":
                bomOneTv.setText("提醒收货");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("已发货");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap sends a new reminder request; nothing disables the button
                        // between taps.
                        httpRemindUserSign(goodsVo);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "3":
                bomOneTv.setText("提醒收货");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("等待买家收货");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpRemindUserSign(goodsVo);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Statuses "4" and "5" have identical buttons: view the goods and contact. Again only
            // the badge text differs.
            case "4":
                bomOneTv.setText("查看留言");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("已签收");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyGoodsVo vo = new MyGoodsVo();
                        // Only the goods id is set on the new MyGoodsVo, so the detail screen gets
                        // an otherwise empty object. Integer.valueOf throws NumberFormatException
                        // if goodId is not plain integer text.
                        vo.setId(Integer.valueOf(goodsVo.getGoodId()));
                        Intent abtIntent = new Intent(mContext, GoodsDtlActivity.class);
                        abtIntent.putExtra("MyGoodsVo", vo);
                        mContext.startActivity(abtIntent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "5":
                bomOneTv.setText("查看留言");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("交易成功");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyGoodsVo vo = new MyGoodsVo();
                        vo.setId(Integer.valueOf(goodsVo.getGoodId()));
                        Intent abtIntent = new Intent(mContext, GoodsDtlActivity.class);
                        abtIntent.putExtra("MyGoodsVo", vo);
                        mContext.startActivity(abtIntent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Status "6", cancelled: the first button deletes the order on the server. The row
            // itself only changes when some listener reacts to the RefresVo that the helper posts
            // on success.
            case "6":
                bomOneTv.setText("删除订单");
                bomTwoTv.setText("联系买家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                topRightTv.setText("订单已取消");
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpDelGoodOrder(goodsVo);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                break;
            // Status "9", refund requested: this is the only case that uses the red badge
            // background. Like "10", it also reveals psTilTv.
            case "9":
                bomOneTv.setText("同意退款");
                bomTwoTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                // Here the badge is set up after the listeners, unlike the other cases; the order
                // of these calls does not change the result.
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_red_bg);
                topRightTv.setText("买家申请退款");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                psTilTv.setVisibility(View.VISIBLE);
                break;
            // Status "10", awaiting pickup: a single contact button, an amber badge and the
            // psTilTv label.
            case "10":
                bomOneTv.setText("联系卖家");
                bomOneTv.setVisibility(View.VISIBLE);
                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());//单聊里是会话的id是对方id
                        info.setChatName(goodsVo.getUserName());//会话昵称

                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo",info);
                        mContext.startActivity(intent);
                    }
                });
                topRightTv.setVisibility(View.VISIBLE);
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("等待买家自取");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                psTilTv.setVisibility(View.VISIBLE);
                break;
        }
    }
    // 提醒用户签收
    public void httpRemindUserSign(BuyMangeVo vo){
        // The request body carries only the order id.
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",vo.getOrderId());
        // On success the response is parsed into _ResponseVo, and the server's message is toasted
        // whatever result code it carries.
        HttpUtils.okPost(mContext, Constants.URL_sellGood_remindUserSign, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                Log.d("WalletActivity",responseData);
                _ResponseVo responseVo = JsonUtil.getObject(responseData, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                ToastUtils.ToastMessage(mContext,res_hd.getMsg());
            }

            // A request failure shows nothing and is not retried.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    // 删除订单
    public void httpDelGoodOrder(BuyMangeVo vo){
        Map<String,Object> params = new HashMap<>();
        // Like the reminder, the delete request sends just the order id.
        params.put("orderId",vo.getOrderId());
        HttpUtils.okPost(mContext, Constants.URL_buyGood_delGoodOrder, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                Log.d("WalletActivity",responseData);
                _ResponseVo responseVo = JsonUtil.getObject(responseData, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // The message is toasted once, in either branch.
                // equals on the code throws if the response carries no res_code.
                if(res_hd.getRes_code().equals("1")){
                    ToastUtils.ToastMessage(mContext,res_hd.getMsg());
                    // A new RefresVo on the default bus is the only signal this adapter sends
                    // after a delete. It never removes the row from its own data.
                    EventBus.getDefault().post(new RefresVo());
                }else {
                    ToastUtils.ToastMessage(mContext,res_hd.getMsg());
                }
            }

            // As with the reminder, a failed delete request is silently dropped.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

}
