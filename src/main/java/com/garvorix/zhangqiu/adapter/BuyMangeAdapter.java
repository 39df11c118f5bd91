/*
 * Binds a buyer's purchase orders to list rows and turns each order's status into a status label
 * plus up to three action buttons. convert fills the row from a BuyMangeVo. A switch on the status
 * string then decides which buttons show and what each click does: open order details, chat with
 * the seller, show a pickup code, or call one of the order endpoints. Payment runs as a chain:
 * httpWithdrawal fetches the account balance, showPayPopup confirms it and asks for a password,
 * and httpPaymoney submits the order. The delete, pay, remind and confirm requests post a RefresVo
 * on the default EventBus on success instead of editing the adapter's data, so rows change only
 * when a subscriber reloads them.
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
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.WalletActivity;
import com.garvorix.zhangqiu.activity.home.person.buy.BuyCodeActivity;
import com.garvorix.zhangqiu.activity.home.person.buy.OrderDtlActivity;
import com.garvorix.zhangqiu.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.model.response.JewelVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.PayConfimPopup;
import com.garvorix.zhangqiu.view.popup.PwdPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Every click handler and request here uses the base class's mContext to start screens, show
 * popups and show toasts, so the adapter must be built with a context that can start activities.
 */
public class BuyMangeAdapter extends BaseQuickAdapter<BuyMangeVo> {


    private boolean isShowTimeOut = true;

    private int timeOutCount = 0;

    /**
     * Each row inflates item_buy_mange, and the given list becomes the adapter's data. convert is
     * then called for each bound row with its BuyMangeVo.
     */
    public BuyMangeAdapter(List<BuyMangeVo> datas) {
        super(R.layout.item_buy_mange, datas);


    }


    /**
     * Runs on every bind, including when a recycled row is reused for another order, so every view
     * whose state depends on the order must be set again here. goodsVo is final because the click
     * listeners created below capture it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final BuyMangeVo goodsVo) {
        helper.getAdapterPosition();
        ImageView userPhoIv = helper.getView(R.id.user_pho_iv);
        ImageView phoIv = helper.getView(R.id.pho_iv);
        TextView priceTv = helper.getView(R.id.price_tv);

        helper.setText(R.id.user_name_tv, goodsVo.getUserName());
        // Line breaks are stripped from the goods name so it stays on one line in the row. A null
        // name would throw here.
        helper.setText(R.id.name_tv, goodsVo.getGoodName().replace("\n", ""));
        // The unit price is wrapped in HTML so the number renders larger than the ¥ sign. For
        // example, "12.5" shows as ¥ followed by a big 12.5, inserted as is without rounding.
        helper.setText(R.id.per_price_tv, Html.fromHtml("¥<font><big>" + goodsVo.getGoodPrice() + "</big></font>"));
        // The unit price arrives as a string and must parse as a number, or Double.valueOf throws
        // and the row cannot bind; the total is unit price times quantity, so "12.5" with 2 items
        // shows 25.0, computed and printed as an exact decimal.
        double priceFl = Double.valueOf(goodsVo.getGoodPrice());
        double numDs = goodsVo.getGoodNumber();
        helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + BigDecimal.valueOf(priceFl).multiply(BigDecimal.valueOf(goodsVo.getGoodNumber())).toPlainString() + "</big></font>"));
        // Quantity appears twice. A quantity of 2 shows as "×2" beside the unit price and as
        // "共2件商品" in the count line.
        helper.setText(R.id.per_num_tv, "×" + goodsVo.getGoodNumber());
        helper.setText(R.id.count_tv, "共" + goodsVo.getGoodNumber() + "件商品");


        // The corner radius is the y20 dimension resolved to pixels, so it follows the app's
        // dimension resources for each screen.
        RoundedCorners roundedCorners = new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.y20));
        // Both images load through the application context, so these Glide requests follow the
        // application's lifecycle rather than the hosting screen's. The goods picture gets rounded
        // corners and the avatar a circle crop.
        Glide.with(BaseApplication.getContext()).load(goodsVo.getGoodImg()).apply(RequestOptions.bitmapTransform(roundedCorners)).into(phoIv);
        Glide.with(BaseApplication.getContext()).load(goodsVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userPhoIv);

        //跳转到订单详情activity
        ConstraintLayout good_item_cl = helper.getView(R.id.good_item_cl);
        // The order is passed whole under the key "BuyMangeVo", so BuyMangeVo must be Serializable
        // or Parcelable for putExtra to accept it. The same key is used for every screen this
        // adapter opens with an order.
        good_item_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDtlActivity.class);
                intent.putExtra("BuyMangeVo", goodsVo);
                mContext.startActivity(intent);
            }
        });

        //处理底部按钮功能
        TextView bomOneTv = helper.getView(R.id.bom_one_tv);
        TextView bomTwoTv = helper.getView(R.id.bom_two_tv);
        TextView bomThrTv = helper.getView(R.id.bom_thr_tv);
        TextView psTilTv = helper.getView(R.id.ps_til_tv);
        TextView topRightTv = helper.getView(R.id.top_right_tv);

        // All three buttons start hidden on each bind because a recycled row keeps the visibility
        // left by the order it showed before. Each case below then makes visible only the buttons
        // it uses.
        bomOneTv.setVisibility(View.GONE);
        bomTwoTv.setVisibility(View.GONE);
        bomThrTv.setVisibility(View.GONE);

        // The delivery hint is reset the same way, and only status "9" shows it again.
        psTilTv.setVisibility(View.GONE);
        // topRightTv is not reset before this switch, so each case sets its label background,
        // color and text itself. A status with no case here leaves all buttons hidden. A null
        // status makes this String switch throw a NullPointerException.
        switch (goodsVo.getOrderStatus()) {
            // The pay button does not pay directly. It first loads the account balance through
            // httpWithdrawal, which leads on to the confirm and password popups.
            case "0":
                //待支付
                bomOneTv.setText("去支付");
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                // Statuses "0", "1" and "2" share this red label style. "3", "9" and "10" use the
                // yellow one, and "4", "5" and "6" the green one.
                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_red_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFE482B"));
                topRightTv.setText("待支付");

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpWithdrawal(goodsVo);
                    }
                });

                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a one-to-one chat whose conversation id is the seller's shop user
                        // id and whose title is the user name shown at the top of the row.
                        // ChatInfo travels under "chat_info_vo", the key used every time this
                        // adapter starts ChatActivity.
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());
                        info.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Paid but not shipped: three buttons for in-store pickup, reminding the seller to
            // ship, and chat.
            case "1":
                //已支付
                //交易中
                bomOneTv.setText("到店自取");
                bomTwoTv.setText("提醒发货");
                bomThrTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomThrTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_red_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFE482B"));
                topRightTv.setText("等待卖家发货");

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the pickup code is shown, the user must accept a warning that
                        // in-store pickup cannot be refunded online. The cancel callback does
                        // nothing; only continue dismisses the dialog and opens BuyCodeActivity
                        // with the order.
                        DialogPopup detailsPopu = new DialogPopup(mContext,
                                "请注意到店取货不支持线上退款",
                                "取消", "继续", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup dialog) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(mContext, BuyCodeActivity.class);
                                intent.putExtra("BuyMangeVo", goodsVo);
                                mContext.startActivity(intent);

                            }
                        });
                        detailsPopu.showReveal();
                    }
                });

                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a shipping reminder for this order. On success the list is asked
                        // to refresh through EventBus.
                        httpShopUser(goodsVo);
                    }
                });
                bomThrTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same chat launch as for unpaid orders, built from the seller's shop user
                        // id and user name.
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());
                        info.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Seller has shipped: the single action confirms receipt by calling httpConfirmGood at
            // once, with no confirmation dialog.
            case "2":
                //商家已发货
                //待收货
                bomOneTv.setText("确认收货");

                bomOneTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_red_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFE482B"));
                topRightTv.setText("卖家已发货");

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpConfirmGood(goodsVo);
                    }
                });


                break;
            case "3":
                //有取件码时等待取货，否则待确认收货
                bomTwoTv.setText("联系卖家");

                // Both buttons are visible in either branch below; only the first button's label
                // and action change with takeCodeUrl.
                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));

                // A non-blank takeCodeUrl shows "等待取货" with a pickup-code button. A blank one
                // shows "卖家已发货" with a receive button, the same wording status "2" uses.
                if (!StringUtils.isBlank(goodsVo.getTakeCodeUrl())) {
                    topRightTv.setText("等待取货");
                    bomOneTv.setText("取件码");
                } else {
                    topRightTv.setText("卖家已发货");
                    bomOneTv.setText("确认收货");
                }

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click re-reads takeCodeUrl from the same captured goodsVo, so it
                        // matches the label chosen above. Non-blank opens the pickup code screen;
                        // blank confirms receipt through the server.
                        if (!StringUtils.isBlank(goodsVo.getTakeCodeUrl())) {
                            Intent intent = new Intent(mContext, BuyCodeActivity.class);
                            intent.putExtra("BuyMangeVo", goodsVo);
                            mContext.startActivity(intent);
                        } else {
                            httpConfirmGood(goodsVo);
                        }

                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());
                        info.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Finished order with two buttons and the green label. Unlike "4" it has no button
            // that opens order details.
            case "5":
                //已完成
                bomOneTv.setText("留言");
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_gree_bg);
                topRightTv.setText("交易成功");
                topRightTv.setTextColor(Color.parseColor("#FF00D6C5"));

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message button opens the goods detail page with a MyGoodsVo carrying
                        // only the goods id. goodId must parse as an int, or Integer.valueOf
                        // throws NumberFormatException.
                        int goodId = Integer.valueOf(goodsVo.getGoodId());
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(goodId);
                        Intent intent = new Intent(mContext, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo", myGoodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());
                        info.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Also finished, but with a third button. Its middle button opens the same order
            // detail screen as tapping the row.
            case "4":
                //已完成
                bomOneTv.setText("留言");
                bomTwoTv.setText("查看订单");
                bomThrTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);
                bomThrTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_gree_bg);
                topRightTv.setText("交易成功");
                topRightTv.setTextColor(Color.parseColor("#FF00D6C5"));

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int goodId = Integer.valueOf(goodsVo.getGoodId());
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(goodId);
                        Intent intent = new Intent(mContext, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo", myGoodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderDtlActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomThrTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());
                        info.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        mContext.startActivity(intent);
                    }
                });

                break;
            // Cancelled: the delete request is sent immediately with no confirmation. The row goes
            // away only once a RefresVo subscriber reloads the list.
            case "6":
                //已取消
                bomOneTv.setText("删除订单");

                bomOneTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_gree_bg);
                topRightTv.setText("订单已取消");
                topRightTv.setTextColor(Color.parseColor("#FF00D6C5"));

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        httpDelGoodOrder(goodsVo);

                    }
                });

                break;
            // Shipped with the delivery hint shown; the first button has no label set here and
            // stays hidden.
            case "9":
                //已发货
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.GONE);
                bomTwoTv.setVisibility(View.VISIBLE);

                // The hidden first button still gets an empty listener, which replaces any
                // listener a recycled row kept from its previous order.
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
                        info.setId(goodsVo.getShopUserId());
                        info.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        mContext.startActivity(intent);
                    }
                });

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("卖家已发货");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));
                // Every bind hides the delivery hint before the switch, so this is the one status
                // that shows it.
                psTilTv.setVisibility(View.VISIBLE);


                break;
            // Pickup-code orders open BuyCodeActivity straight from the first button, without the
            // refund warning shown for status "1".
            case "10":
                //已发货，凭取件码取货

                bomOneTv.setText("取件码");
                bomTwoTv.setText("联系卖家");

                bomOneTv.setVisibility(View.VISIBLE);
                bomTwoTv.setVisibility(View.VISIBLE);

                topRightTv.setBackgroundResource(R.drawable.buy_mange_right_tv_bg);
                topRightTv.setText("卖家已发货");
                topRightTv.setTextColor(Color.parseColor("#FFFEB72B"));

                bomOneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BuyCodeActivity.class);
                        intent.putExtra("BuyMangeVo", goodsVo);
                        mContext.startActivity(intent);
                    }
                });
                bomTwoTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(goodsVo.getShopUserId());
                        info.setChatName(goodsVo.getUserName());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        mContext.startActivity(intent);
                    }
                });

                break;


        }


    }

    /**
     * Deletes the order by posting its orderId. A response whose head res_code is "1" counts as
     * success; any other code only shows the head message.
     */
    public void httpDelGoodOrder(BuyMangeVo goodsVo) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", goodsVo.getOrderId());
        HttpUtils.okPost(mContext, Constants.URL_buyGood_delGoodOrder, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("WalletActivity", json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                final _ResponseHeadVo head = responseVo.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(mContext, head.getMsg());

                    //删除成功，刷新列表
                    EventBus.getDefault().post(new RefresVo());


                } else {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * First step of payment: posts an empty map to the balance endpoint and parses the body into a
     * JewelVo. The payment popup opens only when res_code is "1" and isPayPwd equals "1".
     * Otherwise the user only sees the head message and the flow stops. A null isPayPwd would
     * throw at the equals call.
     */
    public void httpWithdrawal(BuyMangeVo goodsVo) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        HttpUtils.okPost(mContext, Constants.URL_userAccount_accJewel, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("WalletActivity", json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    JewelVo vo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), JewelVo.class);

                    if (vo.getIsPayPwd().equals("1")) {
                        vo.getJewel();

                        // The row's goodsVo is carried through both popups so the final payment
                        // request knows which order to pay.
                        showPayPopup(vo, goodsVo);


                    } else {
                        ToastUtils.ToastMessage(mContext, head.getMsg());
                    }
                } else {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    /**
     * 显示支付确认弹窗
     *
     * @param jewelVo
     * @param goodsVo
     */
    public void showPayPopup(JewelVo jewelVo, BuyMangeVo goodsVo) {
        // Shows the balance under the title "账户余额". The callback dismisses the popup on any click
        // but continues only for the que_btn button.
        new PayConfimPopup(mContext, new PayConfimPopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(PayConfimPopup dialog, View view, int biTp) {
                dialog.dismiss();
                if (view.getId() == com.garvorix.zhangqiu.R.id.que_btn) {
                    dialog.dismiss();
                    String jewel = jewelVo.getJewel();
                    // A balance that is blank, "0", "0.0" or "0.00" opens the wallet screen
                    // instead of asking for a password; "5.20", for example, goes on to the
                    // password popup. The balance is matched as text and is not compared with the
                    // order total here.
                    if (StringUtils.isBlank(jewel) ||
                            jewel.equals("0.0") ||
                            jewel.equals("0") ||
                            jewel.equals("0.00")) {
                        Intent intent = new Intent(mContext, WalletActivity.class);
                        mContext.startActivity(intent);
                    } else {


                        // The password popup hands back the entered password. Payment is sent only
                        // when the reported view is pwd_et.
                        PwdPopup payPwdPopup = new PwdPopup(mContext, new PwdPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(PwdPopup dialog, View view, String confirmPwd) {
                                dialog.dismiss();
                                if (view.getId() == com.garvorix.zhangqiu.R.id.pwd_et) {
                                    dialog.dismiss();
                                    httpPaymoney(goodsVo, confirmPwd);


                                }

                            }
                        }, "", "");
                        payPwdPopup.setTitle("输入密码");
                        payPwdPopup.showReveal();


                    }
                }
            }
        }, "账户余额", jewelVo.getJewel()).showReveal();
    }

    /**
     * 支付订单
     *
     * @param confirmPwd
     */
    private void httpPaymoney(BuyMangeVo goodsVo, String confirmPwd) {


        // Pays a single order by posting the entered password and the orderId.
        Map<String, Object> map = new HashMap<String, Object>();

        List<String> list = new ArrayList<>();

        list.add(goodsVo.getGoodId() + "");

        map.put("payPwd", confirmPwd);
        map.put("orderId", goodsVo.getOrderId());
        HttpUtils.okPost(mContext, Constants.URL_goodShopcar_payMoney, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("ShopCarActivity", json);
                _ResponseVo object = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = object.getRes_hd();

                // The head message is shown before the code is checked, so the user sees it for
                // success and failure alike.
                ToastUtils.ToastMessage(mContext, head.getMsg());
                if (head.getRes_code().equals("1")) {


                    //列表发生变化时刷新数据
                    EventBus.getDefault().post(new RefresVo());


                    // The success screen receives a new BuyMangeVo holding only status "1" and the
                    // orderId, not the full order shown in the row.
                    BuyMangeVo buyMange = new BuyMangeVo();

                    buyMange.setOrderStatus("1");
                    buyMange.setOrderId(goodsVo.getOrderId());

                    Intent intent = new Intent(mContext, OrderSuccActivity.class);
                    intent.putExtra("BuyMangeVo", buyMange);
                    mContext.startActivity(intent);


                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // When the request itself fails, the client cannot tell whether the payment went
                // through, so the message points the user to the order status.
                ToastUtils.ToastMessage(mContext, "支付请求失败，请查看订单状态");
            }
        });

    }

    /**
     * 提醒卖家发货
     */
    private void httpShopUser(BuyMangeVo goodsVo) {
        // Sends the order id under the key "id", unlike the delete and pay requests, which use
        // "orderId". Success shows the message and posts RefresVo; a failure code only shows the
        // message.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("id", goodsVo.getOrderId());

        HttpUtils.okPost(mContext, Constants.URL_buyGood_remindShopUser, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                final _ResponseHeadVo head = responseVo.getRes_hd();


                if (head.getRes_code().equals("1")) {

                    ToastUtils.ToastMessage(mContext, head.getMsg());

                    EventBus.getDefault().post(new RefresVo());

                } else {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    //确定收货
    private void httpConfirmGood(BuyMangeVo goodsVo) {
        // Uses the same "id" key and result handling as the shipping reminder. Status "2" calls
        // this directly, and status "3" calls it when takeCodeUrl is blank.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("id", goodsVo.getOrderId());

        HttpUtils.okPost(mContext, Constants.URL_buyGood_confirmGood, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                final _ResponseHeadVo head = responseVo.getRes_hd();
                if (head.getRes_code().equals("1")) {

                    ToastUtils.ToastMessage(mContext, head.getMsg());

                    EventBus.getDefault().post(new RefresVo());

                } else {
                    ToastUtils.ToastMessage(mContext, head.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });


    }


}
