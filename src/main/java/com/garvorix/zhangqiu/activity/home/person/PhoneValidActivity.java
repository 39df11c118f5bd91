/*
 * Verifies the user's phone by SMS before a pay-password change or reset. The user types an
 * 11-character mobile and taps send to request a code; the mobile is DES-encrypted with a key cut
 * from the id returned by HttpUtils.getMyUUID. The user then types the 6-character code and
 * submits it for server verification. A shared TextWatcher on both inputs enables the send and
 * submit views, while a 60-second CountDownTimer and the isDown flag keep send locked after a
 * successful request. On verification success, control passes to SetPayPwdActivity with the same
 * pwdType and this screen closes.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.AppUtils;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.des.DES;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneValidActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.mobile)
    EditText mobileEt;
    @Bind(R.id.code)
    EditText codeEt;
    @Bind(R.id.send)
    TextView sendTv;
    @Bind(R.id.comit_tv)
    TextView loginTv;

    /**
     * Read once from the intent extra, and initView dereferences it, so callers must supply it.
     */
    private String pwdType;         // 2修改支付密码 3忘记支付密码

    private CountDownTimer timer;
    /**
     * True from a successful send response until the timer finishes; while it is true the watcher
     * never re-enables sendTv.
     */
    private boolean isDown = false;

    /**
     * uuid doubles as the request header req_id and as the source of the DES key, which is its
     * last 8 characters.
     */
    private String uuid = "";
    /**
     * Holds sms_code from the body of the last successful send response.
     */
    private String smsCode = "";
    private String key = "";

    // 手机号满11位时可发送验证码，验证码满6位时可提交
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobile = mobileEt.getText().toString();
            String code = codeEt.getText().toString();
            // Exact lengths are required: 10 or 12 characters disable both views, and only an
            // 11-character mobile plus a 6-character code enables submit.
            if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                if (!isDown) {
                    sendTv.setEnabled(true);
                }
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    loginTv.setEnabled(true);
                } else {
                    loginTv.setEnabled(false);
                }
            } else {
                loginTv.setEnabled(false);
                sendTv.setEnabled(false);
            }
        }
    };

    @Override
    protected void initArgs(Intent intent) {
        pwdType = intent.getStringExtra("pwdType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_valid);
        ButterKnife.bind(this);

        mobileEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);

        // The timer runs 60000 ms in total with 1000 ms ticks. Each tick shows whole seconds left
        // by integer division, so 45999 ms shows 45s.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTv.setText(millisUntilFinished/1000 + "s");
            }

            @Override
            public void onFinish() {
                isDown = false;
                sendTv.setText("重新获取");
                // Restores clickability only; whether send is enabled is still decided by the
                // watcher's last run.
                sendTv.setClickable(true);
            }
        };

        // Any other pwdType leaves the layout's own title text.
        if (pwdType.equals("2")) {
            title.setText("修改支付密码");
        } else if (pwdType.equals("3")) {
            title.setText("忘记支付密码");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing into sendTv after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void send() {
        String mobile = mobileEt.getText().toString();
        // Rejects anything shorter than 11 characters. Longer input passes this check, though the
        // watcher keeps send disabled for it.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtils.ToastMessage(this, "请输入正确的手机号");
            return;
        }

        uuid = HttpUtils.getMyUUID();
        try {
            // Takes the last 8 characters, e.g. indices 24 to 32 of a 32-character id. An id
            // shorter than 8 throws here, and the catch then sends an empty mobile while key keeps
            // its earlier value.
            key = uuid.substring(uuid.length()-8, uuid.length());
            mobile = DES.encryptDES(mobile, key);
        } catch (Exception e) {
            e.printStackTrace();
            mobile = "";
        }

        // req_id carries the same uuid the key was cut from.
        HashMap head = new HashMap<>();
        head.put("req_id", uuid);
        head.put("access_token", "");
        head.put("device_code", "123123123");
        head.put("version", "android"+AppUtils.getAppVersionName(this));
        head.put("req_time", CalendarUtil.getNow2());
        head.put("userAdd", "3");

        Map<String, Object> body = new HashMap<>();
        body.put("oper_mobile", mobile);
        body.put("sms_type", "4");

        HttpUtils.okPost(this, Constants.URL_GETSMSCODE, head, body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("PhoneValidActivity", response);
                // Success means res_code equals "1"; any other code shows the server's msg as a
                // toast.
                _ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo hdVo = vo.getRes_hd();
                if (hdVo.getRes_code().equals("1")) {
                    try {
                        JSONObject object = new JSONObject(JsonUtil.getJsonString(vo.getRes_bd()));
                        smsCode = object.getString("sms_code");
                        // The lock starts only after a code is read. If sms_code is missing, the
                        // JSONException skips the timer and isDown, so send stays usable.
                        timer.start();
                        sendTv.setClickable(false);
                        isDown = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.ToastMessage(PhoneValidActivity.this, hdVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    private void login() {
        String mobile = mobileEt.getText().toString();
        // Unlike send, this posts the mobile in plain text through the okPost overload without a
        // header map. The code is trimmed, but its length is not checked here.
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            ToastUtils.ToastMessage(this, "请输入正确的手机号");
            return;
        }

        Map<String, Object> body = new HashMap<>();
        body.put("oper_mobile", mobile);
        body.put("sms_code", code);

        HttpUtils.okPost(this, Constants.URL_USER_verifySmsCode, body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                // Submit is re-enabled on both outcomes. On success, pwdType is handed to
                // SetPayPwdActivity and finish() keeps back from returning to this screen.
                loginTv.setEnabled(true);
                _ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo hdVo = vo.getRes_hd();
                if (hdVo.getRes_code().equals("1")) {
                    Intent intent = new Intent(PhoneValidActivity.this, SetPayPwdActivity.class);
                    intent.putExtra("pwdType", pwdType);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.ToastMessage(PhoneValidActivity.this, hdVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loginTv.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.back, R.id.send, R.id.comit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                send();
                break;
            case R.id.comit_tv:
                login();
                break;
        }
    }

}
