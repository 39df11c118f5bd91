/*
 * Lets a user link a mobile number by requesting an SMS code and then submitting the number with
 * the typed code. One TextWatcher watches both inputs. It enables the send button only for an
 * 11-character number, and the submit button only when a 6-character code is added. isDown and a
 * 60-second CountDownTimer keep the send button locked between requests. send posts a
 * DES-encrypted number to the SMS endpoint and starts the countdown on success. login posts the
 * number and code, then either continues to SetSexBirActivity when an OpenLoginParVo was passed
 * in, or posts an empty UserInfoVo on EventBus and closes. initView must run before any of this,
 * since it binds the views, registers with EventBus and creates the timer that send and onDestroy
 * use.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.OpenLoginParVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.utils.AppUtils;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.des.DES;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    private final static String TAG = "BindPhoneActivity";

    @Bind(R.id.mobile)
    EditText mobileEt;
    @Bind(R.id.code)
    EditText codeEt;
    @Bind(R.id.send)
    TextView sendTv;
    @Bind(R.id.login)
    TextView loginTv;
    @Bind(R.id.welcome)
    View welcomeTv;
    @Bind(R.id.protocol_layout)
    LinearLayout protocolLayout;

    private CountDownTimer timer;
    /**
     * Set from the "OpenLoginParVo" intent extra and stays null when that extra is absent; login
     * uses this to choose the next screen.
     */
    private OpenLoginParVo parVo;

    /**
     * uuid and key are replaced on each send; key is the last 8 characters of uuid and serves as
     * the DES key for the mobile number.
     */
    private String uuid = "";
    private String smsCode = "";
    private String key = "";
    /**
     * True from a successful send until the countdown finishes; while it is true the TextWatcher
     * will not re-enable sendTv.
     */
    private boolean isDown = false;

    @Override
    protected void initArgs(Intent intent) {
        parVo = (OpenLoginParVo) intent.getSerializableExtra("OpenLoginParVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mobileEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);

        // Runs 60 000 ms in total with a tick every 1 000 ms; onTick shows whole seconds by
        // integer division, so 59 999 ms remaining displays "59s".
        timer = new CountDownTimer(1*60*1000, 1000) {
            @Override
            public void onTick(long l) {
                sendTv.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                isDown = false;
                sendTv.setText("重新获取");
                // Clickability is restored here because a successful send turned it off; the
                // enabled state is driven separately by the TextWatcher.
                sendTv.setClickable(true);
            }
        };

    }

    @Override
    protected void initData() {

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mobileEt.getText().toString();
            String code = codeEt.getText().toString();
            // Any number length other than 11 shows the welcome view, hides the protocol link and
            // disables both buttons; for example, 10 typed digits keep send disabled.
            if(TextUtils.isEmpty(mobile) || mobile.length() != 11){
                welcomeTv.setVisibility(View.VISIBLE);
                protocolLayout.setVisibility(View.GONE);
                loginTv.setEnabled(false);
                sendTv.setEnabled(false);
            } else {
                welcomeTv.setVisibility(View.GONE);
                protocolLayout.setVisibility(View.VISIBLE);
                if(!isDown) sendTv.setEnabled(true);
                // Submit needs the number check above plus a code of exactly 6 characters; a
                // 5-character code keeps loginTv disabled.
                if(TextUtils.isEmpty(code) || code.length() != 6){
                    loginTv.setEnabled(false);
                } else {
                    loginTv.setEnabled(true);
                }
            }

        }
    };

    @Subscribe
    public void getUserInfo(UserInfoVo vo){
    }

    @OnClick({R.id.back, R.id.send, R.id.login, R.id.protocol_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.protocol_layout:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://app.example/regAgree");
                startActivity(intent);
                break;
            case R.id.send:
                send();
                break;
            case R.id.login:
                // Disabled before the request so repeated taps cannot submit twice; both callbacks
                // in login enable it again.
                loginTv.setEnabled(false);
                login();
                break;
        }
    }

    private void send(){
        String mobile = mobileEt.getText().toString();
        // Empty input or fewer than 11 characters shows a toast and sends nothing.
        if(TextUtils.isEmpty(mobile) || mobile.length() < 11){
            ToastUtils.ToastMessage(this,"请输入正确的手机号");
            return;
        }

        uuid = HttpUtils.getMyUUID();
        String secretMobile = "";
        try {
            // substring throws when uuid is shorter than 8 characters. Any exception here or in
            // encryptDES is only printed, and the request still goes out with secretMobile at its
            // initial value.
            key = uuid.substring(uuid.length() - 8, uuid.length());
            secretMobile = DES.encryptDES(mobile, key);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // req_id reuses the same uuid that supplied the key, and req_time is the current time from
        // CalendarUtil.
        Map<String, Object> head = new HashMap<>();
        head.put("req_id", uuid);
        head.put("access_token", "");
        head.put("device_code", "123123123");
        head.put("version", "android" + AppUtils.getAppVersionName(this));
        String now1 = CalendarUtil.getNow2();
        head.put("req_time",now1);
        head.put("userAdd","3");

        Map<String, Object> body = new HashMap<>();
        body.put("oper_mobile",secretMobile);
        body.put("sms_type","3");

        HttpUtils.okPost(this, Constants.URL_GETSMSCODE, head, body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                _ResponseVo _responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server's msg as a
                // toast and leaves the send button usable.
                if(res_hd.getRes_code().equals("1")){
                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(_responseVo.getRes_bd()));
                        // The countdown and lock start only after sms_code has been read; a
                        // JSONException here skips them, so the user can tap send again.
                        smsCode = jsonObject.getString("sms_code");
                        timer.start();
                        sendTv.setClickable(false);
                        isDown = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.ToastMessage(BindPhoneActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    private void login(){
        String mobile = mobileEt.getText().toString();
        // Only the code is trimmed; the mobile number is sent exactly as typed, and this request
        // builds no separate head map.
        String sms_code = codeEt.getText().toString().trim();
        if(TextUtils.isEmpty(mobile) || mobile.length() < 11){
            ToastUtils.ToastMessage(this,"请输入正确的手机号");

            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userMobile",mobile);
        params.put("sms_code",sms_code);

        HttpUtils.okPost(this, Constants.URL_USER_BINDMOBILE, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                loginTv.setEnabled(true);
                _ResponseVo _responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    // A non-null parVo means the activity was opened with an OpenLoginParVo. It is
                    // forwarded unchanged and this activity stays open, whereas the other branch
                    // notifies subscribers and closes.
                    if(parVo != null){
                        Intent intent = new Intent(BindPhoneActivity.this, SetSexBirActivity.class);
                        intent.putExtra("OpenLoginParVo",parVo);
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new UserInfoVo());
                        finish();
                    }
                } else {
                    ToastUtils.ToastMessage(BindPhoneActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Enables submit again after a failed request so the user can retry; no message is
                // shown.
                loginTv.setEnabled(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops ticks from writing to sendTv after the activity is gone; unregister
        // pairs with the register call in initView.
        timer.cancel();

    }
}
