/*
 * Lets the user withdraw wallet money to a payee account. initData calls httpWithdrawal, which
 * loads the balance, a remark and any saved payee account and name into the form, and keeps the
 * parsed TixianVo that the full-balance button later reads. A TextWatcher keeps the amount field
 * in a plain decimal form. Submitting checks the amount, opens a PwdPopup for the pay password,
 * and its callback calls httpGatewayapi, which checks the account and name fields, posts the
 * request and closes the popup on every outcome.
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

import com.linling.mylibrary.utils.JsonUtil;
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
import com.garvorix.zhangqiu.view.popup.PwdPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Views are filled in by ButterKnife.bind in initView, so they are null until the layout is set.
 */
public class TixianActivity extends BaseActivity {

    @Bind(R.id.back_tv)         TextView back_tv;
    @Bind(R.id.zffs_iv)         ImageView zffs_iv;
    @Bind(R.id.zffs_tv)         TextView zffs_tv;
    @Bind(R.id.zh_til_tv)       TextView zh_til_tv;
    @Bind(R.id.zh_val_et)       EditText zh_val_et;
    @Bind(R.id.name_et)         EditText name_et;
    @Bind(R.id.qian_til_tv)     TextView qian_til_tv;
    @Bind(R.id.qian_et)         EditText qian_et;
    @Bind(R.id.count_tv)        TextView count_tv;
    @Bind(R.id.wye_til)         TextView wye_til;

    /**
     * Sent as the withdrawal "type" and also picks the payment icon and label; "1" selects the
     * Alipay branch.
     */
    private String type = "1";
    /**
     * Stays null until the first successful httpWithdrawal response.
     */
    TixianVo tixianVo;
    TixianDrawVo drawVo;

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);

        // Every setText below fires this watcher again with the corrected text, which then passes
        // all three checks, so the rewrites settle after one extra pass.
        qian_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后最多保留两位
                if(s.toString().contains(".")) {
                    // Characters after the dot, e.g. "12.345": 6 - 1 - 2 = 3 > 2, so it is cut to
                    // indexOf+3 = 5 characters, "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2+1);
                        qian_et.setText(s);
                        qian_et.setSelection(s.length());
                    }
                }
                //验证第一个字符是否为小数点
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0"+s;
                    qian_et.setText(s);
                    qian_et.setSelection(2);
                }
                //如果第一个数字为0，第二个不为点，就不允许输入
                if(s.toString().startsWith("0") && s.toString().trim().length()>1){
                    if(!s.toString().substring(1,2).equals(".")){
                        qian_et.setText(s.subSequence(0,1));
                        qian_et.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String qian = qian_et.getText().toString();
            }
        });
    }

    @Override
    protected void initData() {
        httpWithdrawal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * All five ids are wired here by the binder; only back_tv, qbtx_tv and comit_tv have a case.
     */
    @OnClick({R.id.back_tv, R.id.count_tv, R.id.payway_ib, R.id.qbtx_tv, R.id.comit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.qbtx_tv:
                // Fills the amount with the balance from the last httpWithdrawal result.
                if (tixianVo != null) {
                    qian_et.setText(tixianVo.getUmpMoney() +"");
                }
                break;
            case R.id.comit_tv:
                final String ye = qian_et.getText().toString();
                // Rejects blank input and the zero spellings "0", "0.0" and "0.00"; the watcher's
                // two-decimal cut means longer zero forms cannot reach here.
                if(StringUtils.isBlank(ye) || ye.equals("0.0") || ye.equals("0") || ye.equals("0.00")){
                    ToastShow("余额不能为空");
                    return;
                }
                // ye is final so the popup callback can pass the amount on after the user types
                // the password.
                PwdPopup popup = new PwdPopup(TixianActivity.this, new PwdPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(PwdPopup popup, View view, String txt) {
                        switch (view.getId()){
                            case R.id.pwd_et:
                                // The popup reports the typed password in txt; it is sent along
                                // with the amount captured at submit time.
                                httpGatewayapi(popup, ye, txt);
                                break;
                            case R.id.wjmm_tv:
                                popup.dismiss();
                                break;
                        }
                    }
                }, "0", ye);
                popup.setTitle("输入密码");
                popup.showReveal();
                break;
        }
    }

    public void httpWithdrawal(){
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        HttpUtils.okPost(this, Constants.URL_userWithdrawal_withdrawalDetial, map, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String datas, Call call, Response response) {
                Log.d("TixianActivity", datas);
                _ResponseVo vo = JsonUtil.getObject(datas, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                // A res_code of "1" means success; any other code shows the server's message
                // instead.
                if(head.getRes_code().equals("1")){
                    tixianVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), TixianVo.class);
                    drawVo = tixianVo.getUserWithdrawal();
                    if(drawVo!=null) {
                        // Saved payee details are applied only when an account is present,
                        // otherwise the fields stay as typed.
                        if (!StringUtils.isBlank(drawVo.getPayeeAccount())) {
                            zh_val_et.setText(drawVo.getPayeeAccount());
                            name_et.setText(drawVo.getPayeeRealName());
                            if (type.equals("1")) {
                                zffs_iv.setBackground(getResources().getDrawable(R.mipmap.wallet_zfb_bg));
                                zffs_tv.setText("支付宝");
                            } else {
                                zffs_iv.setBackground(getResources().getDrawable(R.mipmap.wallet_wx_bg));
                                zffs_tv.setText("微信");
                            }
                        }
                    }
                    // Balance and remark are shown even when no saved payee record came back.
                    wye_til.setText("钱包余额¥"+tixianVo.getUmpMoney());
                    count_tv.setText(tixianVo.getRemark());
                }else{
                    ToastUtils.ToastMessage(TixianActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Each early return dismisses the popup, since it was opened before these checks ran.
     */
    public void httpGatewayapi(final PwdPopup popup, String amount, String payPwd){
        if(StringUtils.isBlank(zh_val_et.getText().toString())){
            ToastShow("账号不能为空");
            popup.dismiss();
            return;
        }
        if(StringUtils.isBlank(name_et.getText().toString())){
            ToastShow("名字不能为空");
            popup.dismiss();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The amount is posted as the entered string, without parsing to a number.
        map.put("amount", amount);
        map.put("payeeAccount", zh_val_et.getText().toString());
        map.put("realName", name_et.getText().toString());
        map.put("payPwd", payPwd);
        HttpUtils.okPost(this, Constants.URL_aliPay_gatewayapi, map, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String datas, Call call, Response response) {
                // Dismissed before parsing, so the popup closes whether the server accepts or
                // rejects the request.
                popup.dismiss();
                Log.d("TixianActivity", datas);
                _ResponseVo vo = JsonUtil.getObject(datas, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if(head.getRes_code().equals("1")){
                    ToastShow("提现成功");
                    // Only a success code closes the screen; on failure the user stays to correct
                    // the form.
                    finish();
                }else{
                    ToastUtils.ToastMessage(TixianActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network errors close the popup and show a failure message.
                popup.dismiss();
                ToastShow("提现失败");
            }
        });
    }
}
