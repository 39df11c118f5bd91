/*
 * Shows the seller's view of one sale order and lets the seller act on it according to its status.
 * The order summary arrives as a BuyMangeVo intent extra. Its order id drives the detail request,
 * and its status, shop user id, user name and goods id drive the bottom buttons. initView binds
 * the views, hides the four time rows, sets up the list and sizes the scroll area. httpDeatail
 * then fetches the detail, fills the address, goods row, order times and logistics, and only after
 * that calls initBomBtnClick, because two statuses read the fetched detail. The buttons open the
 * chat, shipping-number, goods-detail or logistics screens, or post remind and delete requests
 * that report the server message as a toast.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.buy.WuLiuActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.adapter.OrderDtlSaleAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.model.response.OdtlGoodOreder;
import com.garvorix.zhangqiu.model.response.OdtlUserAddr;
import com.garvorix.zhangqiu.model.response.OrderDtlVo;
import com.garvorix.zhangqiu.model.response.OrderTraceVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderDtlSaleActivity extends BaseActivity {

    /**
     * Status header: its text, sub-text and icon are chosen per order status in initBomBtnClick.
     */
    @Bind(R.id.good_stu_tv)
    TextView good_stu_tv;
    @Bind(R.id.good_stu_time_tv)
    TextView good_stu_time_tv;
    @Bind(R.id.good_stu_iv)
    ImageView good_stu_iv;
    @Bind(R.id.good_stu_rl)
    RelativeLayout good_stu_rl;
    /**
     * Logistics row, filled from the order trace and shown only when station and time are both
     * present; tapping it opens WuLiuActivity.
     */
    @Bind(R.id.wuliu_addr_tv)
    TextView wuliu_addr_tv;
    @Bind(R.id.wuliu_time_tv)
    TextView wuliu_time_tv;
    @Bind(R.id.wuliu_rl)
    RelativeLayout wuliu_rl;
    /**
     * Receiver name, address and phone, taken from the detail's receive address.
     */
    @Bind(R.id.addr_name_tv)
    TextView addr_name_tv;
    @Bind(R.id.addr_addr_tv)
    TextView addr_addr_tv;
    @Bind(R.id.addr_phone_tv)
    TextView addr_phone_tv;
    @Bind(R.id.addr_rl)
    RelativeLayout addr_rl;
    /**
     * Lists the order's goods; it holds one row per successful detail load.
     */
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.info_til_iv)
    ImageView info_til_iv;
    /**
     * Holds the order number that the copy button puts on the clipboard.
     */
    @Bind(R.id.num_val_tv)
    TextView num_val_tv;
    @Bind(R.id.num_copy_tv)
    TextView num_copy_tv;
    @Bind(R.id.order_num_cl)
    ConstraintLayout order_num_cl;
    /**
     * Each time row below starts hidden and is shown only when its time string is non-blank.
     */
    @Bind(R.id.create_time_tv)
    TextView create_time_tv;
    @Bind(R.id.create_time_cl)
    ConstraintLayout create_time_cl;
    @Bind(R.id.pay_time_tv)
    TextView pay_time_tv;
    @Bind(R.id.pay_time_cl)
    ConstraintLayout pay_time_cl;
    @Bind(R.id.fahuo_time_tv)
    TextView fahuo_time_tv;
    @Bind(R.id.fahuo_time_cl)
    ConstraintLayout fahuo_time_cl;
    @Bind(R.id.finish_time_tv)
    TextView finish_time_tv;
    @Bind(R.id.finish_time_cl)
    ConstraintLayout finish_time_cl;
    @Bind(R.id.info_cl)
    LinearLayout info_cl;
    /**
     * Its height is set in code by initNsvHeight rather than left to the layout.
     */
    @Bind(R.id.dtl_nsv)
    NestedScrollView dtl_nsv;
    // 订单信息
    private BuyMangeVo mangeVo;
    /**
     * The single goods-order entry from the detail response, appended to the adapter.
     */
    private OdtlGoodOreder goodOreder;
    /**
     * Full order detail, null until httpDeatail succeeds; status 2 and 3 headers and the logistics
     * screen read it.
     */
    private OrderDtlVo dtlVo;
    private OrderDtlSaleAdapter adapter;
    /**
     * Three bottom action buttons whose text, visibility and click action depend on the order
     * status.
     */
    @Bind(R.id.one_btn)
    Button bom_one_tv;
    @Bind(R.id.two_btn)
    Button bom_two_tv;
    @Bind(R.id.thr_btn)
    Button bom_thr_tv;

    @Override
    protected void initArgs(Intent intent) {
        // The cast needs the extra to be a BuyMangeVo. If the extra is absent, mangeVo is null,
        // and every request here and the status switch dereference it.
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, since binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_order_dtl);
        ButterKnife.bind(this);
        // These three steps use bound views, so they must run after bind.
        initTime();
        initAdapter();
        setImmerSty(false, false);
        initNsvHeight();
    }

    @Override
    protected void initData() {
        // The only request made on entry; the rest of the page content is filled in its success
        // callback.
        httpDeatail();
    }

    /**
     * Rv适配器
     */
    private void initAdapter() {
        // Built with no data; rows are later added through getData(), so the adapter must hold a
        // list it can append to.
        adapter = new OrderDtlSaleAdapter(null);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OdtlGoodOreder model = OrderDtlSaleActivity.this.adapter.getData().get(position);
                view.getId();
            }
        });
        // One vertical column of goods rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(linearLayoutManager);
        good_rv.setAdapter(adapter);
    }

    /**
     * 获取订单详情
     */
    public void httpDeatail() {
        // The detail endpoint takes the order id under "id", while the delete and remind calls
        // below send it as "orderId".
        Map<String, Object> mBodyDatas = new HashMap<>();
        mBodyDatas.put("id", mangeVo.getOrderId());
        HttpUtils.okPost(OrderDtlSaleActivity.this, Constants.URL_buyGood_orderDeatail, mBodyDatas, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                Log.d("OrderDtlActivity", string);
                // The response has a head with a result code and message, and a body; code "1" is
                // treated as success.
                _ResponseVo resVo = JsonUtil.getObject(string, _ResponseVo.class);
                _ResponseHeadVo hd = resVo.getRes_hd();
                if (hd.getRes_code().equals("1")) {
                    // The body is converted into OrderDtlVo, and the goods order, receive address
                    // and trace are taken from it.
                    dtlVo = JsonUtil.getObjectFromObject(resVo.getRes_bd(), OrderDtlVo.class);
                    goodOreder = dtlVo.getGoodOrder();
                    // The address is dereferenced without a check, so the response must include
                    // it; the trace is allowed to be null and is checked below.
                    OdtlUserAddr userAddr = dtlVo.getUserReceiveAddress();
                    OrderTraceVo orderTraceVo = dtlVo.getTraces();
                    // 设置邮寄地址
                    addr_name_tv.setText(userAddr.getReceiveName());
                    // The address fields are copied as returned; no formatting is applied.
                    addr_phone_tv.setText(userAddr.getReceiveMobile());
                    addr_addr_tv.setText(userAddr.getRealAddress());
                    // 商品信息
                    adapter.getData().add(goodOreder);
                    // Each successful load appends to the adapter's list without clearing it, so a
                    // second call would show the goods twice.
                    adapter.notifyDataSetChanged();
                    // 订单信息
                    num_val_tv.setText(goodOreder.getOrderId());
                    // The order time goes into the creation row first. The next checks overwrite
                    // it with the creation date when that is non-blank. If the creation date is
                    // blank, the row keeps the order time but stays hidden.
                    create_time_tv.setText(goodOreder.getOrderTimeStr());
                    // 物流信息
                    if (orderTraceVo != null
                            && !StringUtils.isBlank(orderTraceVo.getAcceptStation())
                            && !StringUtils.isBlank(orderTraceVo.getAcceptTime())) {
                        // Needs a non-null trace with both station and time non-blank. Otherwise
                        // the row is gone, and so is the tap that opens the logistics screen.
                        wuliu_rl.setVisibility(View.VISIBLE);
                        wuliu_addr_tv.setText(orderTraceVo.getAcceptStation());
                        wuliu_time_tv.setText(orderTraceVo.getAcceptTime());
                    } else {
                        wuliu_rl.setVisibility(View.GONE);
                    }
                    // Each row is only ever switched on here, never back off. The hidden start
                    // state comes from initTime. For example, with only creation and order times
                    // present, the shipped and finished rows stay hidden.
                    if (!StringUtils.isBlank(goodOreder.getCreateDateStr())) {
                        create_time_tv.setText(goodOreder.getCreateDateStr());
                        create_time_cl.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isBlank(goodOreder.getOrderTimeStr())) {
                        // The order time fills the payment row as well as the creation row's
                        // default.
                        pay_time_tv.setText(goodOreder.getOrderTimeStr());
                        pay_time_cl.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isBlank(goodOreder.getConfirmTimeStr())) {
                        fahuo_time_tv.setText(goodOreder.getConfirmTimeStr());
                        fahuo_time_cl.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isBlank(goodOreder.getFinishDateStr())) {
                        finish_time_tv.setText(goodOreder.getFinishDateStr());
                        finish_time_cl.setVisibility(View.VISIBLE);
                    }

                    // Called only here, after dtlVo is assigned, because statuses "2" and "3" read
                    // dtlVo.getRestTime().
                    initBomBtnClick();
                } else {
                    // On a non-"1" code only the server message is shown; the view stays as
                    // initView left it.
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this, hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

        });
    }

    /**
     * 滑动层高度
     */
    public void initNsvHeight() {
        // The cast assumes the scroll view's parent is a ConstraintLayout, otherwise it throws
        // ClassCastException.
        ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) dtl_nsv.getLayoutParams();
        // The height is the value from getScrnHeight minus the y292 dimension. For example, a 1920
        // px screen and a 300 px dimension give 1620 px.
        llp.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y292);
        dtl_nsv.setLayoutParams(llp);
    }

    /**
     * 设置时间
     */
    public void initTime() {
        // Resets all four time rows so that only those with data from the response become visible.
        create_time_cl.setVisibility(View.GONE);
        pay_time_cl.setVisibility(View.GONE);
        fahuo_time_cl.setVisibility(View.GONE);
        finish_time_cl.setVisibility(View.GONE);
    }

    /**
     * 按订单状态设置底部按钮和状态栏
     */
    public void initBomBtnClick() {
        // Hides all three buttons first, so each case shows only the ones it turns on. A status
        // matching no case leaves every button hidden and the header as the layout set it.
        bom_one_tv.setVisibility(View.GONE);
        bom_two_tv.setVisibility(View.GONE);
        bom_thr_tv.setVisibility(View.GONE);
        // The status comes from the intent's BuyMangeVo, not from the fetched detail. A switch on
        // a String throws NullPointerException if it is null.
        switch (mangeVo.getOrderStatus()) {
            case "0":
                // 待付款
                bom_one_tv.setText("联系买家");
                // Status "0" shows a single button that opens a chat.
                bom_one_tv.setVisibility(View.VISIBLE);
                // 按钮事件
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        // Builds a one-to-one chat whose id is the order's shop user id and whose
                        // title is its user name. ChatActivity receives it under "chat_info_vo",
                        // and the same block is repeated in each case below.
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("等待买家支付");
                good_stu_time_tv.setText("宝贝出库中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                break;
            case "1":
                // 待发货
                bom_one_tv.setText("发货");
                // Status "1" shows all three buttons; the first opens shipping-number entry, the
                // second the chat.
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_thr_tv.setVisibility(View.VISIBLE);
                // 按钮事件
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 填写物流单号
                        Intent intent = new Intent(OrderDtlSaleActivity.this, SerWuliuNumActivity.class);
                        // Passes the same order summary on, so the shipping screen works on this
                        // order.
                        intent.putExtra("BuyMangeVo", mangeVo);
                        startActivity(intent);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                bom_thr_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                good_stu_tv.setText("等待发货");
                good_stu_time_tv.setText("宝贝出库中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                break;
            case "2":
                // 待收货
                bom_one_tv.setText("提醒收货");
                // Status "2" offers a receipt reminder and chat.
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 提醒收货
                        httpRemindUserSign();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("卖家已发货");
                // The remaining days come from the fetched detail. For example, a rest time of 3
                // gives a line of "还剩" + "3" + "天自动收货". If the detail were absent this would
                // throw, which is why the method runs after the detail is loaded.
                good_stu_time_tv.setText("还剩" + dtlVo.getRestTime() + "天自动收货");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
                break;
            // Status "3" sets up the same buttons, header and actions as status "2", in a
            // different order.
            case "3":
                bom_one_tv.setText("提醒收货");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                good_stu_tv.setText("卖家已发货");
                good_stu_time_tv.setText("还剩" + dtlVo.getRestTime() + "天自动收货");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 提醒收货
                        httpRemindUserSign();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                break;
            case "4":
                // 交易成功
                bom_one_tv.setText("查看留言");
                // Status "4" shows one button that opens the goods detail page.
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转详情界面
                        MyGoodsVo goodsVo = new MyGoodsVo();
                        // Integer.valueOf throws NumberFormatException if the goods id is not a
                        // plain integer string. Only the id is set on the MyGoodsVo passed to
                        // GoodsDtlActivity.
                        goodsVo.setId(Integer.valueOf(mangeVo.getGoodId()));
                        Intent intent = new Intent(OrderDtlSaleActivity.this, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo", goodsVo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("交易成功");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            // Status "5" is status "4" plus the chat button.
            case "5":
                // 交易成功
                bom_one_tv.setText("查看留言");
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转详情界面
                        MyGoodsVo goodsVo = new MyGoodsVo();
                        goodsVo.setId(Integer.valueOf(mangeVo.getGoodId()));
                        Intent intent = new Intent(OrderDtlSaleActivity.this, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo", goodsVo);
                        startActivity(intent);
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("交易成功");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            case "6":
                // 已取消
                bom_one_tv.setText("删除订单");
                // Status "6" shows delete and chat buttons with the cancelled header.
                bom_two_tv.setText("联系买家");
                bom_one_tv.setVisibility(View.VISIBLE);
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转详情界面
                        MyGoodsVo goodsVo = new MyGoodsVo();
                        goodsVo.setId(Integer.valueOf(mangeVo.getGoodId()));
                        Intent intent = new Intent(OrderDtlSaleActivity.this, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo", goodsVo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("已取消");
                good_stu_time_tv.setText("订单已取消");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);

                // This listener replaces the one set a few lines above, so tapping the first
                // button deletes the order instead of opening the goods detail.
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除订单
                        httpDelGoodOrder();
                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                break;
            // Status "9" shows only the chat button; the first button stays hidden from the reset,
            // so its listener is never reached by a tap.
            case "9":
                bom_two_tv.setText("联系买家");
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("交易成功");
                good_stu_time_tv.setText("");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
                break;
            case "10":
                // 等待买家取货
                bom_two_tv.setText("联系买家");
                // Status "10" likewise shows only the chat button, with the waiting-for-pickup
                // header.
                bom_two_tv.setVisibility(View.VISIBLE);
                bom_one_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                bom_two_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发起聊天
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(mangeVo.getShopUserId());
                        chatInfo.setChatName(mangeVo.getUserName());
                        Intent intent = new Intent(OrderDtlSaleActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);
                    }
                });
                good_stu_tv.setText("等待买家取货");
                good_stu_time_tv.setText("等待中");
                good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
                break;
        }
    }

    /**
     * 删除订单
     */
    public void httpDelGoodOrder() {
        // Sends the order id to the delete endpoint; the result arrives asynchronously in the
        // callback.
        Map<String, Object> mBodyDatas = new HashMap<>();
        mBodyDatas.put("orderId", mangeVo.getOrderId());
        HttpUtils.okPost(OrderDtlSaleActivity.this, Constants.URL_buyGood_delGoodOrder, mBodyDatas, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                Log.d("WalletActivity", string);
                _ResponseVo resVo = JsonUtil.getObject(string, _ResponseVo.class);
                _ResponseHeadVo hd = resVo.getRes_hd();
                // The server message is shown once, on success or on failure.
                if (hd.getRes_code().equals("1")) {
                    // 成功
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this, hd.getMsg());
                    // Posts a RefresVo on the default EventBus before closing, so subscribed
                    // screens can reload; finish() then leaves this page, whose order no longer
                    // exists.
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                } else {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this, hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

        });
    }

    /**
     * 提醒收货
     */
    public void httpRemindUserSign() {
        // Asks the server to remind the buyer to confirm receipt; the page itself does not change.
        Map<String, Object> mBodyDatas = new HashMap<>();
        mBodyDatas.put("orderId", mangeVo.getOrderId());
        HttpUtils.okPost(OrderDtlSaleActivity.this, Constants.URL_sellGood_remindUserSign, mBodyDatas, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                Log.d("WalletActivity", string);
                _ResponseVo resVo = JsonUtil.getObject(string, _ResponseVo.class);
                _ResponseHeadVo hd = resVo.getRes_hd();
                // Whatever the result code, the server's message is the only feedback.
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, hd.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

        });
    }

    /**
     * 提醒卖家发货
     */
    private void httpShopUser() {
        // Sends the order id under "id" to the remind-shop-user endpoint and shows the server
        // message either way.
        Map<String, Object> mBodyDatas = new HashMap<>();
        mBodyDatas.put("id", mangeVo.getOrderId());
        HttpUtils.okPost(OrderDtlSaleActivity.this, Constants.URL_buyGood_remindShopUser, mBodyDatas, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String string, Call call, Response response) {
                Log.d("MyFragment", string);
                _ResponseVo resVo = JsonUtil.getObject(string, _ResponseVo.class);
                _ResponseHeadVo hd = resVo.getRes_hd();
                // Both branches show the same message; the code only decides which branch runs.
                if (hd.getRes_code().equals("1")) {
                    // 成功
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this, hd.getMsg());
                } else {
                    ToastUtils.ToastMessage(OrderDtlSaleActivity.this, hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; the setup above runs through the initArgs, initView
        // and initData overrides.
        super.onCreate(savedInstanceState);
    }

    /**
     * ButterKnife wires these three ids to this method when bind runs in initView.
     */
    @OnClick({R.id.back, R.id.num_copy_tv, R.id.wuliu_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.num_copy_tv:
                // Copies whatever the order-number view currently shows; before the detail loads
                // that is the layout's own text.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(num_val_tv.getText().toString());
                ToastUtils.ToastMessage(OrderDtlSaleActivity.this, "已复制到剪切板");
                break;
            case R.id.wuliu_rl:
                Intent intent = new Intent(this, WuLiuActivity.class);
                // Hands the fetched detail to the logistics screen; it is set only after a
                // successful detail load.
                intent.putExtra("OrderDtlVo", dtlVo);
                startActivity(intent);
                break;
        }
    }

}
