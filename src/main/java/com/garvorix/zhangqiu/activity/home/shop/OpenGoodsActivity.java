/*
 * Shows three paid plans as selectable cards, loads their prices, features and the user's balance
 * from the server, and lets the user pay to open or renew the selected plan. initArgs takes the
 * starting position, initView binds the views and shrinks every card to its unselected size, and
 * initData starts httpList, whose success callback fills in prices and balance and then calls
 * setGoodSel. Card taps always call cleanGoodsCl before setGoodSel, and both work through the
 * shared index field and the goodListVo that httpList stores. Confirming the action button calls
 * httpPaymoney for the plan at index; on success it reloads the list and opens GoodAddActivity.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MathUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.WalletActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.OpenGoodListVo;
import com.garvorix.zhangqiu.model.response.OpenGoodVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpenGoodsActivity extends BaseActivity {


    /**
     * The three plan cards; the selected one is resized larger by setGoodSel and the others are
     * reset by cleanGoodsCl.
     */
    @Bind(R.id.good_one_goods_cl)
    ConstraintLayout good_one_goods_cl;
    @Bind(R.id.good_two_goods_cl)
    ConstraintLayout good_two_goods_cl;
    @Bind(R.id.good_thr_goods_cl)
    ConstraintLayout good_thr_goods_cl;
    /**
     * Marker images, one per card, hidden by cleanGoodsCl and shown only for the selected card.
     */
    @Bind(R.id.one_top_bom_iv)
    ImageView one_top_bom_iv;
    @Bind(R.id.two_top_bom_iv)
    ImageView two_top_bom_iv;
    @Bind(R.id.thr_top_bom_iv)
    ImageView thr_top_bom_iv;
    /**
     * Price labels; cleanGoodsCl fixes their width and setGoodSel lets the selected one wrap its
     * content.
     */
    @Bind(R.id.good_money_one_tv)
    TextView good_money_one_tv;
    @Bind(R.id.good_money_two_tv)
    TextView good_money_two_tv;
    @Bind(R.id.good_money_thr_tv)
    TextView good_money_thr_tv;
    /**
     * Divider and tip label that setGoodSel recolours to the selected plan's colours.
     */
    @Bind(R.id.goods_line_v)
    View goods_line_v;
    @Bind(R.id.good_tip_tip_tv)
    TextView good_tip_tip_tv;
    /**
     * Row that setGoodSel shows only when the plan at position 0 is selected.
     */
    @Bind(R.id.jbgm_til_tv)
    TextView jbgm_til_tv;
    @Bind(R.id.jbgm_val_tv)
    TextView jbgm_val_tv;
    /**
     * Detail values overwritten from the selected OpenGoodVo on every setGoodSel call.
     */
    @Bind(R.id.fbsp_val_tv)
    TextView fbsp_val_tv;
    @Bind(R.id.spqx_val_tv)
    TextView spqx_val_tv;
    @Bind(R.id.spzyq_val_tv)
    TextView spzyq_val_tv;
    @Bind(R.id.spbg_val_tv)
    TextView spbg_val_tv;
    /**
     * Row hidden whenever the selected plan's specialPower is blank.
     */
    @Bind(R.id.zsql_til_tv)
    TextView zsql_til_tv;
    @Bind(R.id.zsql_val_tv)
    TextView zsql_val_tv;

    /**
     * Balance label, filled from goodListVo.getUmpMoney() after each successful httpList.
     */
    @Bind(R.id.open_ye_tv)
    TextView open_ye_tv;
    /**
     * Action button; setGoodSel sets whether it is enabled and its image from openId and the
     * plan's isOpen flag.
     */
    @Bind(R.id.open_open_ib)
    ImageButton open_open_ib;
    @Bind(R.id.open_jinbi_open_ib)
    ImageButton open_jinbi_open_ib;
    /**
     * Card icons; unselected size y24 by y22, selected size y32 by y30.
     */
    @Bind(R.id.good_one_iv)
    ImageView good_one_iv;
    @Bind(R.id.good_two_iv)
    ImageView good_two_iv;
    @Bind(R.id.good_thr_iv)
    ImageView good_thr_iv;

    /**
     * Null until the first successful httpList; setGoodSel, the action-button click and the
     * payment request all dereference it, so they depend on that load having completed.
     */
    private OpenGoodListVo goodListVo;

    /**
     * Selected plan position, expected to be 0, 1 or 2; it is the list position in goodListVo, is
     * compared with openId, and is sent on as index + 1.
     */
    private int index=0;
    @Override
    protected void initArgs(Intent intent) {
        // Defaults to 0 when the extra is absent. The value is not range-checked here and later
        // serves directly as a list position.
        index = intent.getIntExtra("index",0);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_goods);
        ButterKnife.bind(this);
        // Registers for RefresVo events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Must run after ButterKnife.bind because it reads the bound fields; it only resets sizes,
        // and the selection is applied once data arrives.
        cleanGoodsCl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Only starts the request; the selection and detail rows are filled in from its callback.
        httpList();
    }


    @Subscribe
    public void upDymicVo(RefresVo vo) {

    }

    /**
     * All bound clicks arrive here. Card taps follow a reset-then-select order, and the action
     * button asks for confirmation before paying.
     */
    @OnClick({R.id.back,R.id.good_one_goods_cl, R.id.good_two_goods_cl, R.id.good_thr_goods_cl, R.id.open_jinbi_open_ib, R.id.open_open_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_one_goods_cl:
                // setGoodSel only enlarges a card and never shrinks one, so without this reset the
                // previously selected card would stay large too.
                cleanGoodsCl();
                index = 0;
                setGoodSel();
                break;
            case R.id.good_two_goods_cl:
                cleanGoodsCl();
                index = 1;
                setGoodSel();
                break;
            case R.id.good_thr_goods_cl:
                cleanGoodsCl();
                index = 2;
                setGoodSel();
                break;

            case R.id.open_open_ib:
                // Reads the selected plan's isOpen flag: "1" puts 续费 into the confirmation text
                // and any other value puts 开通. This needs goodListVo to be loaded.
                if (goodListVo == null) {
                    break;
                }
                String stip = goodListVo.getList().get(index).getIsOpen().equals("1")?"续费":"开通";
                new DialogPopup(OpenGoodsActivity.this, "确认是否" + stip, "取消", "确定", new DialogPopup.CancelClick() {
                    @Override
                    public void onCancelClick(DialogPopup popUtils) {

                    }
                }, new DialogPopup.ComitClick() {
                    @Override
                    public void onComitClick(DialogPopup popUtils) {
                        // The dialog is dismissed first, then the payment request for the current
                        // index is sent.
                        popUtils.dismiss();
                        httpPaymoney();
                    }
                }).showReveal();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Returns all three cards to the unselected state: cards at x196 by y148, price labels at
     * width x90, icons at y24 by y22, markers hidden. Colours and texts are left for setGoodSel to
     * overwrite.
     */
    public void cleanGoodsCl() {
        ConstraintLayout.LayoutParams good_one_param = (ConstraintLayout.LayoutParams) good_one_goods_cl.getLayoutParams();
        good_one_param.width = getResources().getDimensionPixelSize(R.dimen.x196);
        good_one_param.height = getResources().getDimensionPixelSize(R.dimen.y148);
        // setLayoutParams is what requests a new layout; changing the fields of the params object
        // alone would not.
        good_one_goods_cl.setLayoutParams(good_one_param);

        ConstraintLayout.LayoutParams good_two_param = (ConstraintLayout.LayoutParams) good_two_goods_cl.getLayoutParams();
        good_two_param.width = getResources().getDimensionPixelSize(R.dimen.x196);
        good_two_param.height = getResources().getDimensionPixelSize(R.dimen.y148);
        good_two_goods_cl.setLayoutParams(good_two_param);


        ConstraintLayout.LayoutParams good_thr_param = (ConstraintLayout.LayoutParams) good_thr_goods_cl.getLayoutParams();
        good_thr_param.width = getResources().getDimensionPixelSize(R.dimen.x196);
        good_thr_param.height = getResources().getDimensionPixelSize(R.dimen.y148);
        good_thr_goods_cl.setLayoutParams(good_thr_param);

        ConstraintLayout.LayoutParams good_money_one_param = (ConstraintLayout.LayoutParams) good_money_one_tv.getLayoutParams();
        good_money_one_param.width = getResources().getDimensionPixelSize(R.dimen.x90);
        good_money_one_tv.setLayoutParams(good_money_one_param);
        ConstraintLayout.LayoutParams good_money_two_param = (ConstraintLayout.LayoutParams) good_money_two_tv.getLayoutParams();
        good_money_two_param.width = getResources().getDimensionPixelSize(R.dimen.x90);
        good_money_two_tv.setLayoutParams(good_money_two_param);
        ConstraintLayout.LayoutParams good_money_thr_param = (ConstraintLayout.LayoutParams) good_money_thr_tv.getLayoutParams();
        good_money_thr_param.width = getResources().getDimensionPixelSize(R.dimen.x90);
        good_money_thr_tv.setLayoutParams(good_money_thr_param);

        ConstraintLayout.LayoutParams good_one_iv_param = (ConstraintLayout.LayoutParams) good_one_iv.getLayoutParams();
        good_one_iv_param.width = getResources().getDimensionPixelSize(R.dimen.y24);
        good_one_iv_param.height = getResources().getDimensionPixelSize(R.dimen.y22);
        good_one_iv.setLayoutParams(good_one_iv_param);
        ConstraintLayout.LayoutParams good_two_iv_param = (ConstraintLayout.LayoutParams) good_two_iv.getLayoutParams();
        good_two_iv_param.width = getResources().getDimensionPixelSize(R.dimen.y24);
        good_two_iv_param.height = getResources().getDimensionPixelSize(R.dimen.y22);
        good_two_iv.setLayoutParams(good_two_iv_param);
        ConstraintLayout.LayoutParams good_thr_iv_param = (ConstraintLayout.LayoutParams) good_thr_iv.getLayoutParams();
        good_thr_iv_param.width = getResources().getDimensionPixelSize(R.dimen.y24);
        good_thr_iv_param.height = getResources().getDimensionPixelSize(R.dimen.y22);
        good_thr_iv.setLayoutParams(good_thr_iv_param);

        one_top_bom_iv.setVisibility(View.INVISIBLE);
        two_top_bom_iv.setVisibility(View.INVISIBLE);
        thr_top_bom_iv.setVisibility(View.INVISIBLE);
    }

    /**
     * Enlarges the card at index to x262 by y196, applies that plan's styling, fills the detail
     * rows and sets the action button's state. It needs goodListVo loaded and expects cleanGoodsCl
     * to have run just before.
     */
    public void setGoodSel() {
        View selconstrainview = good_one_goods_cl;
        switch (index) {
            case 1:
                selconstrainview = good_two_goods_cl;
                break;
            case 2:
                selconstrainview = good_thr_goods_cl;
                break;
            // Any index other than 1 or 2 enlarges the first card.
            default:
                selconstrainview = good_one_goods_cl;
                break;
        }
        ConstraintLayout.LayoutParams good_sel_param = (ConstraintLayout.LayoutParams) selconstrainview.getLayoutParams();
        good_sel_param.width = getResources().getDimensionPixelSize(R.dimen.x262);
        good_sel_param.height = getResources().getDimensionPixelSize(R.dimen.y196);
        selconstrainview.setLayoutParams(good_sel_param);


        if (goodListVo == null) {
            return;
        }
        // Throws if the loaded list has no element at index.
        OpenGoodVo goodVo = goodListVo.getList().get(index);
        // Each case shows or hides the extra row (shown only for 0), widens that card's price
        // label, enlarges its icon, shows its marker and recolours the divider and tip. With no
        // default case, an index outside 0 to 2 changes none of these.
        switch (index) {
            case 1:
                jbgm_til_tv.setVisibility(View.GONE);
                jbgm_val_tv.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams good_money_two_param = (ConstraintLayout.LayoutParams) good_money_two_tv.getLayoutParams();
                good_money_two_param.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                good_money_two_tv.setLayoutParams(good_money_two_param);

                ConstraintLayout.LayoutParams good_two_iv_param = (ConstraintLayout.LayoutParams) good_two_iv.getLayoutParams();
                good_two_iv_param.width = getResources().getDimensionPixelSize(R.dimen.y32);
                good_two_iv_param.height = getResources().getDimensionPixelSize(R.dimen.y30);
                good_two_iv.setLayoutParams(good_two_iv_param);

                two_top_bom_iv.setVisibility(View.VISIBLE);
                goods_line_v.setBackgroundColor(Color.parseColor("#FFFC7956"));
                good_tip_tip_tv.setTextColor(Color.parseColor("#FFFC7956"));
                good_tip_tip_tv.setBackgroundColor(Color.parseColor("#FFFFEFEA"));
                break;
            case 2:
                jbgm_til_tv.setVisibility(View.GONE);
                jbgm_val_tv.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams good_money_thr_param = (ConstraintLayout.LayoutParams) good_money_thr_tv.getLayoutParams();
                good_money_thr_param.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                good_money_thr_tv.setLayoutParams(good_money_thr_param);

                ConstraintLayout.LayoutParams good_thr_iv_param = (ConstraintLayout.LayoutParams) good_thr_iv.getLayoutParams();
                good_thr_iv_param.width = getResources().getDimensionPixelSize(R.dimen.y32);
                good_thr_iv_param.height = getResources().getDimensionPixelSize(R.dimen.y30);
                good_thr_iv.setLayoutParams(good_thr_iv_param);

                thr_top_bom_iv.setVisibility(View.VISIBLE);

                goods_line_v.setBackgroundColor(Color.parseColor("#FF00CBC3"));
                good_tip_tip_tv.setTextColor(Color.parseColor("#FF00CBC3"));
                good_tip_tip_tv.setBackgroundColor(Color.parseColor("#FFE4F8F8"));
                break;
            case 0:
                jbgm_til_tv.setVisibility(View.VISIBLE);
                jbgm_val_tv.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams good_money_one_param = (ConstraintLayout.LayoutParams) good_money_one_tv.getLayoutParams();
                good_money_one_param.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                good_money_one_tv.setLayoutParams(good_money_one_param);

                ConstraintLayout.LayoutParams good_one_iv_param = (ConstraintLayout.LayoutParams) good_one_iv.getLayoutParams();
                good_one_iv_param.width = getResources().getDimensionPixelSize(R.dimen.y32);
                good_one_iv_param.height = getResources().getDimensionPixelSize(R.dimen.y30);
                good_one_iv.setLayoutParams(good_one_iv_param);

                one_top_bom_iv.setVisibility(View.VISIBLE);
                goods_line_v.setBackgroundColor(Color.parseColor("#717CEA"));
                good_tip_tip_tv.setTextColor(Color.parseColor("#717CEA"));
                good_tip_tip_tv.setBackgroundColor(Color.parseColor("#ffeeefff"));
                break;
        }
        fbsp_val_tv.setText(goodVo.getReleaseGood());
        spqx_val_tv.setText(goodVo.getGoodPermission());
        spzyq_val_tv.setText(goodVo.getGoodFree());
        spbg_val_tv.setText(goodVo.getGoodView());

        // A blank specialPower hides both the title and the value, so no empty row is shown.
        if (StringUtils.isBlank(goodVo.getSpecialPower())) {
            zsql_til_tv.setVisibility(View.GONE);
            zsql_val_tv.setVisibility(View.GONE);
        } else {
            zsql_til_tv.setVisibility(View.VISIBLE);
            zsql_val_tv.setVisibility(View.VISIBLE);
            zsql_val_tv.setText(goodVo.getSpecialPower());
        }
        // openId is parsed as an integer, and every position up to and including it is enabled.
        // Example: openId "1" enables positions 0 and 1, and position 2 gets the gray image and is
        // disabled. A non-numeric openId makes Integer.valueOf throw.
        if(Integer.valueOf(goodListVo.getOpenId()) >=index){
            open_open_ib.setEnabled(true);
            // An already open plan ("1") shows the renewal image; otherwise the bright open image
            // is shown.
            if(goodVo.getIsOpen().equals("1")){
                open_open_ib.setBackground(getResources().getDrawable(R.mipmap.open_xufei));
            }else{
                open_open_ib.setBackground(getResources().getDrawable(R.mipmap.open_ligh));
            }

        }else{
            open_open_ib.setEnabled(false);
            open_open_ib.setBackground(getResources().getDrawable(R.mipmap.open_gray));
        }

    }

    /**
     * Requests page 1 with count 10. On res_code "1" it stores goodListVo, renders the first three
     * prices and the balance, then applies the current selection. Any other code shows the
     * server's message and leaves the screen as it was.
     */
    private void httpList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("count", 10);//Integer
        params.put("page", 1);//Integer

        HttpUtils.okPost(OpenGoodsActivity.this, Constants.URL_GOOD_OPENSELLLIST, params,
                new HttpUtils.OnPostCall() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        Log.d("OpenGoodsActivity", str);
                        _ResponseVo refuData = JsonUtil.getObject(str, _ResponseVo.class);
                        _ResponseHeadVo res_hd = refuData.getRes_hd();
                        if (res_hd.getRes_code().equals("1")) {
                            goodListVo = JsonUtil.getObjectFromObject(refuData.getRes_bd(), OpenGoodListVo.class);
                            List<OpenGoodVo> array = goodListVo.getList();

                            // Only positions 0, 1 and 2 are read; a list with fewer than three
                            // elements throws here.
                            double goods_one_int = array.get(0).getOpenPrice();
                            double goods_two_int = array.get(1).getOpenPrice();
                            double goods_three_int = array.get(2).getOpenPrice();

                            // When MathUtils.isIntegerValue accepts the price, the int cast drops
                            // the fraction, so 30.0 displays as "30"; otherwise the double's own
                            // string is used, for example "29.9".
                            String price_one = MathUtils.isIntegerValue(goods_one_int)?((int) goods_one_int+""):(goods_one_int+"");
                            String price_two = MathUtils.isIntegerValue(goods_two_int)?((int) goods_two_int+""):(goods_two_int+"");
                            String price_thr = MathUtils.isIntegerValue(goods_three_int)?((int) goods_three_int+""):(goods_three_int+"");

                            // The number is enlarged with <big> and followed by the fixed suffix
                            // ¥/月.
                            good_money_one_tv.setText(Html.fromHtml("<big>" + price_one + "</big></font> ¥/月"));
                            good_money_two_tv.setText(Html.fromHtml("<big>" + price_two + "</big></font> ¥/月"));
                            good_money_thr_tv.setText(Html.fromHtml("<big>" + price_thr + "</big></font> ¥/月"));

                            // The balance is wrapped in a coloured font tag and rendered as HTML.
                            open_ye_tv.setText(Html.fromHtml("我的余额: <font color='#FEB72B'>" + goodListVo.getUmpMoney() + "元</font> "));


                            // This is the first point at which goodListVo exists, so the index
                            // taken from the intent can be applied. The same call refreshes the
                            // button state after a payment reloads the list.
                            setGoodSel();
                        } else {
                            ToastUtils.ToastMessage(OpenGoodsActivity.this, res_hd.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    private void httpOpenPaygold() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("openId", goodListVo.getList().get(index).getId());

        HttpUtils.okPost(OpenGoodsActivity.this, Constants.URL_OPENGOODRECORD_PAYGOLD, params,
                new HttpUtils.OnPostCall() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        Log.d("OpenGoodsActivity", str);
                        _ResponseVo refuData = JsonUtil.getObject(str, _ResponseVo.class);
                        _ResponseHeadVo res_hd = refuData.getRes_hd();
                        if (res_hd.getRes_code().equals("1")) {
                            ToastShow("开通成功");
                            httpList();
                            Intent intent = new Intent(OpenGoodsActivity.this,GoodAddActivity.class);
                            intent.putExtra("openId",index+1);
                            startActivity(intent);
                        } else if (res_hd.getRes_code().equals("260")) {
                            new DialogPopup(OpenGoodsActivity.this, "当前余额不足", "取消", "立即充值", new DialogPopup.CancelClick() {
                                @Override
                                public void onCancelClick(DialogPopup popUtils) {

                                }
                            }, new DialogPopup.ComitClick() {
                                @Override
                                public void onComitClick(DialogPopup popUtils) {
                                    popUtils.dismiss();
                                    Intent intent = new Intent(OpenGoodsActivity.this, WalletActivity.class);
                                    startActivity(intent);
                                }
                            }).showReveal();
                        } else {
                            ToastUtils.ToastMessage(OpenGoodsActivity.this, res_hd.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }

    /**
     * Posts the selected plan's id. Code "1" reports success, notifies subscribers, reloads the
     * list and opens GoodAddActivity. Code "260" offers to open WalletActivity. Any other code
     * shows the server's message.
     */
    private void httpPaymoney() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The id is read when the request is built, so a later tap on another card does not change
        // which plan is paid for.
        final int payIndex = index;
        params.put("openId", goodListVo.getList().get(payIndex).getId());

        HttpUtils.okPost(OpenGoodsActivity.this, Constants.URL_OPENGOODRECORD_PAYMONEY, params,
                new HttpUtils.OnPostCall() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        Log.d("OpenGoodsActivity", str);
                        _ResponseVo refuData = JsonUtil.getObject(str, _ResponseVo.class);
                        _ResponseHeadVo res_hd = refuData.getRes_hd();
                        if (res_hd.getRes_code().equals("1")) {
                            ToastShow("开通成功");
                            // Delivered to every registered RefresVo subscriber, including this
                            // activity's upDymicVo.
                            EventBus.getDefault().post(new RefresVo());
                            // The reload is asynchronous, so GoodAddActivity is started before the
                            // refreshed prices, balance and button state arrive.
                            httpList();
                            Intent intent = new Intent(OpenGoodsActivity.this,GoodAddActivity.class);
                            // Passes a 1-based position: index 2 is sent as openId 3.
                            intent.putExtra("openId",payIndex+1);
                            startActivity(intent);
                        } else if (res_hd.getRes_code().equals("260")) {
                            new DialogPopup(OpenGoodsActivity.this, "当前余额不足", "取消", "立即充值", new DialogPopup.CancelClick() {
                                @Override
                                public void onCancelClick(DialogPopup popUtils) {

                                }
                            }, new DialogPopup.ComitClick() {
                                @Override
                                public void onComitClick(DialogPopup popUtils) {
                                    popUtils.dismiss();
                                    Intent intent = new Intent(OpenGoodsActivity.this, WalletActivity.class);
                                    startActivity(intent);
                                }
                            }).showReveal();
                        } else {
                            ToastUtils.ToastMessage(OpenGoodsActivity.this, res_hd.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                    }
                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that EventBus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
