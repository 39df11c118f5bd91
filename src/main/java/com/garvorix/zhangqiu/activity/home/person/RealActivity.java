/*
 * Collects a name and ID-card number for real-name verification and posts them to the server,
 * rejecting blank inputs locally before any request. On a success code it shows a popup whose
 * confirm action dismisses it and hands the certification URL from the response to whatever app
 * handles ACTION_VIEW. Server errors and network failures are reported as toasts.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
import com.garvorix.zhangqiu.model.response.RealVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.RealPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RealActivity extends BaseActivity {

    @Bind(R.id.real_name_et)
    EditText real_name_et;
    @Bind(R.id.real_num_et)
    EditText real_num_et;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.real_comit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.real_comit_btn:
                httpRealName();
                break;
        }
    }

    /**
     * 实名认证
     */
    private void httpRealName() {
        // Fields are checked in order, so only the first failing one is toasted and no request is
        // sent.
        if (StringUtils.isBlank(real_name_et.getText().toString())) {
            ToastShow("姓名不能为空");
            return;
        }
        if (StringUtils.isBlank(real_num_et.getText().toString())) {
            ToastShow("身份证号不能为空");
            return;
        }
        Map<String, Object> body = new HashMap<>();
        // Values are posted untrimmed, exactly as typed.
        body.put("account_name", real_name_et.getText().toString());
        body.put("id_card", real_num_et.getText().toString());
        HttpUtils.okPost(this, Constants.URL_USERCOMMAUTH_REALNAME, body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("RealActivity", response);
                _ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo hdVo = vo.getRes_hd();
                // res_code "1" marks success, and the body is then read as RealVo for its certify
                // URL; otherwise the server msg is toasted.
                if (hdVo.getRes_code().equals("1")) {
                    RealVo realVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), RealVo.class);
                    // realVo is captured by the popup callback, so the URL opened later is the one
                    // from this response, and each successful submit builds a fresh popup.
                    RealPopup authenticationDialog = new RealPopup(RealActivity.this, new RealPopup.LiveCommentSendClick() {
                        @Override
                        public void onSendClick(RealPopup popup) {
                            popup.dismiss();
                            Intent intent = new Intent();
                            // This action string equals Intent.ACTION_VIEW, so the URL goes to
                            // whichever installed app handles it.
                            intent.setAction("android.intent.action.VIEW");
                            //此地址为接口返回的认证跳转地址
                            Uri content_url = Uri.parse(realVo.getCertifyUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                        @Override
                        public void onGoInfo() {

                        }
                    });
                    authenticationDialog.showReveal();
                } else {
                    ToastUtils.ToastMessage(RealActivity.this, hdVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network failures only show a toast; the inputs keep their values for a retry.
                ToastShow("网络异常，请稍后重试");

            }
        });
    }
}
