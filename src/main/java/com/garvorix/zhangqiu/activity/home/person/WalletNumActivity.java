/*
 * Lets the user type a custom top-up amount and pick a payment channel, then starts the matching
 * payment screen. A TextWatcher on qian_et keeps the input to at most two decimals with no leading
 * zero before a digit. It also switches the submit background between active and inactive.
 * payTypeWall, set through PayWayPopup, decides on submit whether a pay URL is built locally for
 * AliPayActivity or requested from the server for WxPayActivity. Amounts are sent in hundredths
 * and read from the text field at submit time.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.TixianDrawVo;
import com.garvorix.zhangqiu.model.response.TixianVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.PayWayPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WalletNumActivity extends BaseActivity {
    @Bind(R.id.qian_til_tv)
    TextView qian_til_tv;
    @Bind(R.id.qian_et)
    EditText qian_et;
    @Bind(R.id.comit_tv)
    TextView comit_tv;
    @Bind(R.id.zffs_iv)
    ImageView zffs_iv;
    @Bind(R.id.zffs_tv)
    TextView zffs_tv;
    @Bind(R.id.back_tv)
    TextView back_tv;

    TixianVo tixianVo;
    TixianDrawVo drawVo;

    /**
     * Starts at 1, so submit takes the AliPayActivity path until the popup confirms another
     * choice.
     */
    private int payTypeWall=1;//1:支付宝支付；2：微信支付
    private int payNum=0;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_num);
        ButterKnife.bind(this);
        qian_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the fraction to two digits. For "1.234" the dot is at index 1 and three
                // digits follow, so the text is cut to subSequence(0, 4), giving "1.23", and the
                // cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2+1);
                        // setText re-enters this watcher with the shortened text, which then
                        // passes the check.
                        qian_et.setText(s);
                        qian_et.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    qian_et.setText(s);
                    qian_et.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length()>1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        qian_et.setText(s.subSequence(0, 1));
                        qian_et.setSelection(1);
                        // Returns early since setText has already re-run the watcher on the
                        // shortened text.
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field rather than the editable, so it sees any text set above. The
                // background is active only for a non-blank value other than "0", "0.", "0.0" or
                // "0.00"; for example, "0.05" turns it active.
                String num=qian_et.getText().toString();
                if(!StringUtils.isBlank(num) && !num.equals("0.0") && !num.equals("0.") && !num.equals("0") && !num.equals("0.00")){
                    comit_tv.setBackgroundResource(R.drawable.shop_car_comit_btn_bg);
                }else{
                    comit_tv.setBackgroundResource(R.drawable.shop_car_comit_nor_btn_bg);
                }
            }
        });
    }

    @OnClick({R.id.back_tv,R.id.comit_tv,R.id.payway_ib})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.back_tv:
                finish();
                break;
            case R.id.payway_ib:
                // The popup reports the tapped view and a payType and is dismissed on any tap.
                // payTypeWall, the icon and the label change only when the tapped view is que_btn.
                PayWayPopup payWayPopup=new PayWayPopup(this,new PayWayPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(PayWayPopup dia,View view,int payType) {
                        dia.dismiss();
                        if(view.getId()==R.id.que_btn){
                            dia.dismiss();
                            payTypeWall=payType;
                            if(payType==1){
                                zffs_iv.setBackgroundResource(R.mipmap.wallet_zfb_bg);
                                zffs_tv.setText("支付宝");
                            }else if(payType==2){
                                zffs_iv.setBackgroundResource(R.mipmap.wallet_wx_bg);
                                zffs_tv.setText("微信");
                            }
                        }
                    }
                });
                payWayPopup.showReveal();
                break;
            case R.id.comit_tv:
                String num=qian_et.getText().toString();
                // These are the same zero forms the watcher treats as empty; they show a toast and
                // stop before any parsing.
                if(StringUtils.isBlank(num) || num.equals("0.0") || num.equals("0.") || num.equals("0") || num.equals("0.00")){
                    ToastShow("余额不能为空");
                    return;
                }

                // Converted to hundredths for the URL, so "12.5" is sent as 1250.
                float money=Float.valueOf(num);
                if(payTypeWall==1){
                    String url = "https://pay.example/aliPay/pay.action?accessToken="+SPUtils.get(this,"accessToken","")+
                            "&amount="+Math.round(money*100)+"&payType=1";
                    Intent intent = new Intent(WalletNumActivity.this, AliPayActivity.class);
                    intent.putExtra("title","支付宝支付");
                    intent.putExtra("url",url);
                    startActivity(intent);
                }else if(payTypeWall==2){
                    // httpWxpay reads qian_et again rather than using money, so the amount comes
                    // from the field as it stands at this moment.
                    httpWxpay();
                }
                break;
        }
    }

    /**
     * Posts the stored userId and the typed amount in hundredths to the pay endpoint. On a
     * response code of "1" it opens WxPayActivity with the returned mwebUrl; otherwise it toasts
     * the server's message.
     */
    public void httpWxpay(){
        String gouserId = (String) SPUtils.get(this, "linling_userId", "");
        int amount = Math.round(Float.valueOf(qian_et.getText().toString())*100);
        Map<String,Object> params = new HashMap<>();
        params.put("userId",gouserId);
        params.put("amount",amount);
        HttpUtils.okPost(this, Constants.URL_WEIXINPAY_TRADEH5API, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("WalletNumActivity",result);
                _ResponseVo<Object> responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    try {
                        Gson gson = JsonUtil.getGson();
                        // res_bd arrives as a plain Object, so it is turned back into JSON text to
                        // read mwebUrl. A missing field throws inside the try, and only the stack
                        // trace is printed.
                        String bd = gson.toJson(responseVo.getRes_bd());
                        JSONObject object = new JSONObject(bd);
                        String url = object.getString("mwebUrl");
                        Intent intent = new Intent(WalletNumActivity.this, WxPayActivity.class);
                        intent.putExtra("title","微信支付");
                        intent.putExtra("url",url);
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.ToastMessage(WalletNumActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(WalletNumActivity.this,"网络错误，请稍后重试");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
