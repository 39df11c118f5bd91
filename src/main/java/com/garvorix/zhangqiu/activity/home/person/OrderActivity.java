/*
 * Shows a checkout screen for the cart items passed in the launching Intent, lets the user pick a
 * delivery address, and pays for the order from the account balance. Intent extras supply the item
 * count, the total and the item list. initView builds the RecyclerView with an address header, and
 * initData fetches the balance and the default address. An address arrives either from that
 * request or as an AddrVo posted on EventBus; both paths go through getAddrVo, which stores it in
 * addrVo. Submitting calls httpConfirmorder, which needs addrVo and jewelVo; a confirm popup, then a
 * password popup, lead to httpPaymoney, which opens OrderSuccActivity with the returned order id.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.zhangqiu.activity.home.shop.AddrListActivity;
import com.garvorix.zhangqiu.adapter.OrderAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.AddrOutVo;
import com.garvorix.zhangqiu.model.response.AddrVo;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.model.response.JewelVo;
import com.garvorix.zhangqiu.model.response.OrderParVo;
import com.garvorix.zhangqiu.model.response.ShopCarListVo;
import com.garvorix.zhangqiu.model.response.ShopCarVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.PayConfimPopup;
import com.garvorix.zhangqiu.view.popup.PwdPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {

    /**
     * Number of items from the "count" extra, defaulting to 1; it is used only for the item-count
     * label.
     */
    private int count;
    /**
     * Order total from the "money" extra, defaulting to 0; it is only displayed, and the server
     * receives per-item totals instead.
     */
    private double money;
    private OrderAdapter adapter;
    /**
     * Cart items passed in by the caller; initAdapter reads its list directly, so the extra must
     * be present before initView runs.
     */
    private ShopCarListVo listVo;

    @Bind(R.id.good_rv)
    RecyclerView good_rv;

    @Bind(R.id.price_tv)
    TextView price_tv;

    @Bind(R.id.price_til_tv)
    TextView price_til_tv;

    @Bind(R.id.free_tip_til_tv)
    TextView free_tip_til_tv;

    @Bind(R.id.bom_cl)
    ConstraintLayout bom_cl;

    @Bind(R.id.comit_btn)
    Button comit_btn;

    @Bind(R.id.order_out_cl)
    ConstraintLayout order_out_cl;

    // HEAD VIEW START
    ConstraintLayout loc_cl;
    TextView        name_tv;
    TextView        phone_tv;
    TextView        addr_tv;
    TextView        add_addr_tv;

    /**
     * Chosen delivery address; it stays null until the default-address request or an EventBus post
     * supplies one, and httpConfirmorder refuses to submit while it is null.
     */
    private AddrVo addrVo;
    /**
     * Balance and payment-password status from httpWithdrawal; the confirm popup reads its jewel
     * value, so the order flow relies on that request having already returned.
     */
    JewelVo jewelVo;
    /**
     * EventBus subscriber that httpQueryAddress also calls directly: it stores the address and
     * swaps the header from the add-address prompt to the name, phone and address views. It writes
     * to header views created in initAdapter, so it must not run before initView.
     */
    @Subscribe
    public void getAddrVo(AddrVo addrVo) {
        this.addrVo = addrVo;
        name_tv.setText(addrVo.getReceiveName());
        phone_tv.setText(addrVo.getReceiveMobile());
        addr_tv.setText(addrVo.getRealAddress());

        name_tv.setVisibility(View.VISIBLE);
        phone_tv.setVisibility(View.VISIBLE);
        addr_tv.setVisibility(View.VISIBLE);
        add_addr_tv.setVisibility(View.GONE);
    }

    @Override
    protected void initArgs(Intent it) {
        // Missing extras fall back to one item and a zero total.
        count = it.getIntExtra("count", 1);
        money = it.getDoubleExtra("money", 0d);
        listVo = (ShopCarListVo) it.getSerializableExtra("ShopCarListVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        // Registering here lets AddrVo events posted while this screen lives reach getAddrVo; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        free_tip_til_tv.setText("共计" + count + "件");
        // The Html markup enlarges the amount next to the currency sign, e.g. a total of 58.5
        // renders as ¥ followed by a large 58.5.
        price_tv.setText(Html.fromHtml("¥<font><big>" + money + "</big></font>"));
        initAdapter();
    }

    @Override
    protected void initData() {
        // httpWithdrawal may close this screen when no payment password is set, and
        // httpQueryAddress fills the header with the default address.
        httpWithdrawal();
        httpQueryAddress();
    }

    public void initAdapter() {
        // The adapter is built on the cart list itself, so httpConfirmorder and httpPaymoney later
        // read the same items through adapter.getData().
        adapter = new OrderAdapter(listVo.getList());

        // The address header is inflated by hand rather than bound by ButterKnife, so its views
        // are looked up here and kept in the head-view fields.
        View coupon = LayoutInflater.from(this).inflate(R.layout.head_order, null, false);

        loc_cl = (ConstraintLayout) coupon.findViewById(R.id.loc_cl);
        name_tv = (TextView) coupon.findViewById(R.id.name_tv);
        phone_tv = (TextView) coupon.findViewById(R.id.phone_tv);
        addr_tv = (TextView) coupon.findViewById(R.id.addr_tv);
        add_addr_tv = (TextView) coupon.findViewById(R.id.add_addr_tv);

        loc_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the address area only opens the address list; no result is read back
                // through onActivityResult, so a new address can reach this screen only through
                // getAddrVo.
                Intent intent = new Intent(OrderActivity.this, AddrListActivity.class);
                startActivity(intent);
            }
        });

        adapter.addHeaderView(coupon);//添加头部view

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final ShopCarVo vo = OrderActivity.this.adapter.getData().get(position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(layoutManager);
        good_rv.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so EventBus no longer holds this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The generated view binder wires this handler; back closes the screen and the submit button
     * starts order confirmation.
     */
    @OnClick({R.id.back, R.id.comit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_btn:
                httpConfirmorder();
                break;
        }
    }
    /**
     * Requests the default address with no parameters; on result code "1" it hands the address to
     * getAddrVo, and for any other code it shows the server message.
     */
    public void httpQueryAddress() {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_userReceiveAddress_queryDefaultAddress, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response post) {
                Log.d("WalletActivity", response);
                _ResponseVo fromJson = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo head = fromJson.getRes_hd();
                if (head.getRes_code().equals("1")) {

                    AddrOutVo outVo = JsonUtil.getObjectFromObject(fromJson.getRes_bd(), AddrOutVo.class);

                    OrderActivity.this.getAddrVo(outVo.getUserReceiveAddress());
                } else {
                    ToastUtils.ToastMessage(OrderActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response post, Exception e) {

            }
        });
    }


    /**
     * Loads the account balance and the payment-password flag into jewelVo.
     */
    public void httpWithdrawal() {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_userAccount_accJewel, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response post) {
                Log.d("WalletActivity", response);
                _ResponseVo fromJson = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo head = fromJson.getRes_hd();
                if (head.getRes_code().equals("1")) {

                    jewelVo = JsonUtil.getObjectFromObject(fromJson.getRes_bd(), JewelVo.class);

                    // Only a flag of "1" lets the user stay; otherwise the password setup screen
                    // opens with pwdType "1" and this screen finishes, so checkout cannot go on
                    // without a payment password.
                    if (jewelVo.getIsPayPwd().equals("1")) {
                        jewelVo.getJewel();
                    } else {
                        Intent intent = new Intent(OrderActivity.this, SetPayPwdActivity.class);
                        intent.putExtra("pwdType", "1");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtils.ToastMessage(OrderActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response post, Exception e) {

            }
        });
    }
    /**
     * Builds one OrderParVo per cart item, serialises the list as JSON under "list", adds the
     * address id and posts the order. The order id returned in res_bd.reOrders is then carried
     * through the confirm and password popups into httpPaymoney.
     */
    private void httpConfirmorder() {
        Map<String, Object> params = new HashMap<>();
        List<ShopCarVo> shopCarList = adapter.getData();
        List<OrderParVo> orderParList = new ArrayList<>();
        for(ShopCarVo shopCarVo:shopCarList) {
            OrderParVo orderParVo = new OrderParVo();
            orderParVo.setGoodId(shopCarVo.getGoodId() + "");
            orderParVo.setGoodNum(shopCarVo.getGoodNum() + "");
            // A zero id is sent as an empty string instead of "0".
            if(shopCarVo.getId() == 0) {
                orderParVo.setId("");
            } else {
                orderParVo.setId(shopCarVo.getId() + "");
            }
            orderParVo.setOrederDesc(shopCarVo.getGoodDesc());
            // The line total is unit price times quantity, e.g. a price of 20 and 3 pieces give
            // 60, sent as text.
            orderParVo.setTotalPrice((shopCarVo.getGoodPrice()*shopCarVo.getGoodNum()) + "");
            orderParList.add(orderParVo);
        }
        params.put("list", JsonUtil.getJsonString(orderParList));
        // Without an address a prompt toast appears and no request is sent.
        if(addrVo != null) {
            params.put("receiveAddressId", addrVo.getId());
        } else {
            ToastShow("请选择地址");
            return;
        }
        if (jewelVo == null) {
            ToastShow("正在获取账户余额，请稍后重试");
            httpWithdrawal();
            return;
        }

        HttpUtils.okPost(this, Constants.URL_GOODSHOPCAR_CONFIRMORDER, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response post) {
                Log.d("ShopCarActivity", response);
                _ResponseVo fromJson = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo head = fromJson.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject res_bd = json.getJSONObject("res_bd");
                        // reOrders is read from the raw JSON rather than through _ResponseVo, and
                        // it becomes the orderId used for payment.
                        String s = res_bd.getString("reOrders");
                        PayConfimPopup payConfimPopup = new PayConfimPopup(OrderActivity.this, new PayConfimPopup.LiveCommentSendClick()
                        {
                            @Override
                            public void onSendClick(PayConfimPopup popupWindow, View v, int which)
                            {
                                popupWindow.dismiss();
                                // Only the confirm button goes on; any other view just closes the
                                // popup, which was already dismissed above.
                                switch (v.getId())
                                {
                                    case R.id.que_btn:
                                        popupWindow.dismiss();
                                        String jewel = jewelVo.getJewel();
                                        // The balance is compared as text: blank, "0", "0.0" or
                                        // "0.00" sends the user to the wallet instead of asking
                                        // for a password, and any other string, such as "12.50",
                                        // goes on to the password popup.
                                        if (StringUtils.isBlank(jewel) ||
                                                jewel.equals("0.0") || jewel.equals("0") || jewel.equals("0.00")) {
                                            Intent intent = new Intent(OrderActivity.this, WalletActivity.class);
                                            startActivity(intent);
                                        } else {
                                            PwdPopup pwdDialog = new PwdPopup(OrderActivity.this, new PwdPopup.LiveCommentSendClick() {
                                                @Override
                                                public void onSendClick(PwdPopup pwdDialog, View v, String eText) {
                                                    pwdDialog.dismiss();
                                                    switch (v.getId()) {
                                                        // The password popup reports its input under the
                                                        // pwd_et id, and only then is payment sent with the
                                                        // entered text.
                                                        case R.id.pwd_et:
                                                            pwdDialog.dismiss();
                                                            httpPaymoney(s, eText);
                                                            break;
                                                    }
                                                }
                                            }, "", "");
                                            pwdDialog.setTitle("输入密码");
                                            pwdDialog.showReveal();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        },"账户余额",jewelVo.getJewel());
                        payConfimPopup.showReveal();
                    } catch (Exception exception) {
                        Log.e("ShopCarActivity", "confirm order response", exception);
                        ToastShow("订单信息获取失败，请到订单列表中支付");
                    }
                } else {
                    ToastUtils.ToastMessage(OrderActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response post, Exception e) {

            }
        });
    }

    /**
     * Pays order s with the entered payment password; the order id and the password are the only
     * parameters posted.
     */
    private void httpPaymoney(String s, String payPwd) {
        Map<String, Object> params = new HashMap<>();
        List<String> idList = new ArrayList<>();
        List<ShopCarVo> shopCarList = adapter.getData();
        for(ShopCarVo shopCarVo: shopCarList) {
            idList.add(shopCarVo.getGoodId() + "");
        }
        params.put("payPwd", payPwd);
        params.put("orderId", s);
        HttpUtils.okPost(this, Constants.URL_goodShopcar_payMoney, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response post) {
                Log.d("ShopCarActivity", response);
                _ResponseVo fromJson = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo head = fromJson.getRes_hd();
                // The server message is shown whether or not the payment succeeded.
                ToastUtils.ToastMessage(OrderActivity.this, head.getMsg());
                if (head.getRes_code().equals("1")) {
                    // On success a BuyMangeVo with status "1" and the order id is handed to
                    // OrderSuccActivity, and this screen finishes.
                    BuyMangeVo buyMangeVo = new BuyMangeVo();
                    buyMangeVo.setOrderStatus("1");
                    buyMangeVo.setOrderId(s);

                    Intent intent = new Intent(OrderActivity.this, OrderSuccActivity.class);
                    intent.putExtra("BuyMangeVo", buyMangeVo);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response post, Exception e) {

            }
        });
    }
}
