/*
 * Runs the login screen through two routes: phone number plus SMS code, and third-party
 * authorization through UMShareAPI for WeChat, QQ and Weibo. A shared text watcher enables the
 * send and login buttons, send requests a code and starts a 60-second countdown, and login posts
 * the number and code. The third-party route authorizes, reads the platform profile, then posts it
 * to the open-login endpoint. Both routes save the login response to SPUtils and then call
 * httpOperInfo, which fetches the profile, saves it, and opens the bind-phone, profile-setup or
 * main screen before finishing. The isDown, isAgree and openType fields carry state between click
 * handlers and asynchronous callbacks.
 */
package com.garvorix.zhangqiu.control;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.BindPhoneActivity;
import com.garvorix.zhangqiu.activity.home.SetSexBirActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.LoginResponse;
import com.garvorix.zhangqiu.model.response.OpenLoginParVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.AppUtils;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.des.DES;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class describe  登陆
 */
public class LoginActivity extends BaseActivity {

    /**
     * Log tag for the authorization and profile callbacks.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.mobile)
    EditText mobileEt;
    @Bind(R.id.code)
    EditText codeEt;
    @Bind(R.id.send)
    TextView sendTv;
    @Bind(R.id.login)
    Button loginTv;
    @Bind(R.id.welcome)
    View welcomeTv;
    @Bind(R.id.protocol_layout)
    LinearLayout protocolLayout;
    @Bind(R.id.agree_ib)
    ImageButton agree_ib;
    @Bind(R.id.user_protifit_tv)
    TextView user_protifit_tv;
    @Bind(R.id.private_protifit_tv)
    TextView private_protifit_tv;
    @Bind(R.id.wechat_tv)
    ImageView wechat_tv;
    @Bind(R.id.qq_tv)
    TextView qq_tv;
    @Bind(R.id.sina_tv)
    TextView sina_tv;

    /**
     * Created in initView, started only after a successful code request, and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Storage permissions asked for by reqPermission under request code 100, which matches the
     * PermissionSuccess and PermissionFail handlers.
     */
    String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private Handler mHandler = new Handler();
    /**
     * A new value is set on each code request; it is sent as req_id, and its last 8 characters
     * become the DES key.
     */
    private String uuid = "";
    /**
     * Holds the sms_code value returned by a successful code request.
     */
    private String smsCode = "";
    private String key = "";
    /**
     * Set by qqLogin, weiXinLogin or sinaLogin before authorization starts, then read in
     * getPlatformInfo's callback to choose the openId key. It is also sent to the server as
     * openType.
     */
    private String openType = "0";  //0普通登录; 3微信登录; 4QQ登录; 5微博登录
    /**
     * True while the countdown runs, so the text watcher does not re-enable the send button before
     * onFinish.
     */
    private boolean isDown = false;
    /**
     * Mirrors the agreement toggle. It starts true, so both login routes are allowed until the
     * user unticks it.
     */
    private boolean isAgree = true;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // One watcher is added to both fields, so every edit to either field re-checks both inputs
        // together.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String moblileStr = mobileEt.getText().toString();
                String codeStr = codeEt.getText().toString();
                // The number must have exactly 11 characters. For example, a 10-digit entry keeps
                // send disabled and shows the welcome view, and the code check is skipped.
                if (TextUtils.isEmpty(moblileStr) || moblileStr.length() != 11) {
                    welcomeTv.setVisibility(View.VISIBLE);
                    sendTv.setEnabled(false);
                } else {
                    welcomeTv.setVisibility(View.GONE);
                    // A valid number does not re-enable send during a countdown; only onFinish
                    // does that.
                    if (!isDown) {
                        sendTv.setEnabled(true);
                    }
                    // Login is enabled only when the code has exactly 6 characters, and the
                    // background image switches with the enabled state.
                    if (TextUtils.isEmpty(codeStr) || codeStr.length() != 6) {
                        loginTv.setEnabled(false);
                        loginTv.setBackgroundResource(R.mipmap.login_login_btn_bg);
                    } else {
                        loginTv.setEnabled(true);
                        loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
                    }
                }
            }
        };
        mobileEt.addTextChangedListener(textWatcher);
        codeEt.addTextChangedListener(textWatcher);

        // Counts down 60,000 ms in 1,000 ms steps. onTick shows whole seconds by integer division,
        // so 59,999 ms left displays "59s".
        timer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // On finish the flag is cleared and send is re-enabled with retry text, without
                // re-checking the number field.
                isDown = false;
                sendTv.setText("重新获取");
                sendTv.setEnabled(true);
            }
        };

        // Asked on every initView; reqPermission skips the request below Android 6.0.
        reqPermission();
    }

    /**
     * Every id listed here is looked up as a required view when binding, so each must exist in
     * activity_login.
     */
    @OnClick({R.id.back, R.id.send, R.id.login, R.id.agree_ib, R.id.user_protifit_tv, R.id.private_protifit_tv
            , R.id.wechat_tv, R.id.qq_tv, R.id.sina_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                // 验证码
                send();
                break;
            case R.id.login:
                login();
                break;
            case R.id.agree_ib:
                // Toggles the agreement flag and its icon: login_agree_sel marks agreed and
                // login_agree marks not agreed.
                if(isAgree){
                    isAgree = false;
                    agree_ib.setImageResource(R.mipmap.login_agree);
                }else {
                    isAgree = true;
                    agree_ib.setImageResource(R.mipmap.login_agree_sel);
                }
                break;
            case R.id.user_protifit_tv:
                // Opens the in-app web view with a title extra and a url extra for the user
                // agreement page.
                Intent toHtml = new Intent(this, WebViewActivity.class);
                toHtml.putExtra("title", "用户协议");
                toHtml.putExtra("url", "https://web.example/regAgree");
                startActivity(toHtml);
                break;
            case R.id.private_protifit_tv:
                Intent toHtml2 = new Intent(this, WebViewActivity.class);
                toHtml2.putExtra("title", "隐私协议");
                toHtml2.putExtra("url", "https://web.example/privacyPolicy");
                startActivity(toHtml2);
                break;
            // Each third-party button goes through a method that sets openType before
            // authorization begins.
            case R.id.wechat_tv:
                weiXinLogin();
                break;
            case R.id.qq_tv:
                qqLogin();
                break;
            case R.id.sina_tv:
                sinaLogin();
                break;
        }
    }

    /** 当此Activity回调的时候，一定回调UM的Activity里面的回调方法
     *  UM授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls super first, then passes the same request and result codes on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The timer is null only if initView never ran. Cancelling stops ticks from touching
        // sendTv after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Both the success and the failure handler for request code 100 are empty, so the screen
     * behaves the same whether or not storage access is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() { }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() { }

    public void reqPermission() {
        // Runtime permission requests exist only from Android 6.0 (M); earlier versions grant
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    /**
     * 申请权限回调
     * 需要在被调用的原生上面回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionGen so it can call the method annotated for request code
        // 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void send() {
        String moblileStr = mobileEt.getText().toString();
        // This check accepts 11 or more characters, while the text watcher enables send only at
        // exactly 11.
        if (!TextUtils.isEmpty(moblileStr) && moblileStr.length() >= 11) {
            // A new uuid is made for each request; it serves as the request id and as the source
            // of the DES key.
            uuid = HttpUtils.getMyUUID();
            String mobileDES = "";
            try {
                // The key is the last 8 characters of uuid; for a 32-character uuid this is
                // substring(24, 32). If this step throws, the exception is caught and mobileDES
                // stays "", and the request is still sent.
                key = uuid.substring(uuid.length()-8,uuid.length());
                mobileDES = DES.encryptDES(moblileStr, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The header map carries request metadata; access_token is empty because no user is
            // logged in yet at this point.
            HashMap headMap = new HashMap<>();
            headMap.put("req_id", uuid);
            headMap.put("access_token", "");
            headMap.put("device_code", "123123123");
            headMap.put("version", "android" + AppUtils.getAppVersionName(this));
            headMap.put("req_time", CalendarUtil.getNow2());
            headMap.put("userAdd", "3");
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("oper_mobile", mobileDES);
            bodyMap.put("sms_type", "1"); // 登录短信

            HttpUtils.okPost(this, Constants.URL_GETSMSCODE, headMap, bodyMap, new HttpUtils.OnPostCall() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A res_code of "1" means success. Any other code shows the server's msg as a
                    // toast.
                    _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                    _ResponseHeadVo headVo = vo.getRes_hd();
                    if (headVo.getRes_code().equals("1")) {
                        try {
                            JSONObject bdObj = new JSONObject(JsonUtil.getJsonString(vo.getRes_bd()));
                            smsCode = bdObj.getString("sms_code");
                            // The countdown starts and send is disabled only when sms_code parses.
                            // On a JSONException, send stays enabled and isDown stays false.
                            timer.start();
                            sendTv.setEnabled(false);
                            isDown = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.ToastMessage(LoginActivity.this, headVo.getMsg());
                    }
                }

                // Network errors are ignored, so the send button stays enabled for another try.
                @Override
                public void onError(Call call, Response response, Exception e) {

                }
            });
        } else {
            ToastUtils.ToastMessage(this, "请输入正确的手机号");
        }
    }

    private void login() {
        String moblileStr = mobileEt.getText().toString();
        // The code is trimmed and the number is not.
        String codeStr = codeEt.getText().toString().trim();
        if (!TextUtils.isEmpty(moblileStr) && moblileStr.length() >= 11) {
            // The agreement check comes before the button is disabled, so a rejected tap leaves
            // login enabled.
            if (!isAgree){
                ToastUtils.ToastMessage(this, "请先阅读用户协议,隐私政策");
                return;
            }
            // Disabled while the request is pending to block repeat submits. The failure paths
            // below re-enable it, and on success httpOperInfo's callbacks do.
            loginTv.setEnabled(false);
            loginTv.setBackgroundResource(R.mipmap.login_login_btn_bg);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("oper_mobile", moblileStr);
            paramMap.put("sms_code", codeStr);
            // This overload takes no header map, and the number is sent as typed, unlike send
            // where it is DES-encoded.
            HttpUtils.okPost(this, Constants.URL_REGIST, paramMap, new HttpUtils.OnPostCall() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                    _ResponseHeadVo headVo = vo.getRes_hd();
                    if (headVo.getRes_code().equals("1")) {
                        LoginResponse loginVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), LoginResponse.class);
                        // These values are saved before httpOperInfo runs, because it reads operId
                        // back from SPUtils rather than from loginVo.
                        SPUtils.put(LoginActivity.this, "loginData", JsonUtil.getJsonString(loginVo));
                        SPUtils.put(LoginActivity.this, "operMobile", loginVo.getOperMobile());
                        SPUtils.put(LoginActivity.this, "accessToken", loginVo.getAccessToken());
                        SPUtils.put(LoginActivity.this, "operId", loginVo.getOperId());
                        SPUtils.put(LoginActivity.this, "linling_type", loginVo.getType());
                        SPUtils.put(LoginActivity.this, "linling_tenSige", loginVo.getTenSige());
                        // Passes null because the phone route has no third-party profile to hand
                        // on to later screens.
                        httpOperInfo(loginVo,null);

                        // 绑定消息通道才能接收到消息
                        String account = loginVo.getOperId();
                        // Binds the push service to the account id. The result is only logged on
                        // success, and failure is ignored, so login goes on either way.
                        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
                            @Override
                            public void onSuccess(String s) {
                                Log.d("push_dev", "bind Push alias  ===  " + s );
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {

                            }
                        });
                    } else {
                        // On a non-success code the button is restored to its enabled look before
                        // the message is shown.
                        loginTv.setEnabled(true);
                        loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
                        ToastUtils.ToastMessage(LoginActivity.this, headVo.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    loginTv.setEnabled(true);
                    loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
                }
            });
        } else {
            ToastUtils.ToastMessage(this, "请输入正确的手机号");
        }
    }


    /**
     * 下面是第三方登录
     */

    public void qqLogin() {
        // openType must be set before authorization, since the profile callback reads it later.
        openType = "4";
        authorization(SHARE_MEDIA.QQ);
    }
    public void weiXinLogin() {
        openType = "3";
        authorization(SHARE_MEDIA.WEIXIN);
    }
    public void sinaLogin() {
        openType = "5";
        authorization(SHARE_MEDIA.SINA);
    }


    /**
     * 授权。如果授权成功，则获取用户信息
     * @param platform
     */
    private void authorization(SHARE_MEDIA platform) {
        // If the platform already holds an authorization, deleteOauth clears it. doOauthVerify is
        // then called straight away without waiting for the delete callback.
        if (UMShareAPI.get(this).isAuthorize(this, platform)) {
            // 已授权时先删除该平台保存的授权数据
            UMShareAPI.get(this).deleteOauth(this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) { }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) { }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) { }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) { }
            });
        }
        // A successful authorization leads to getPlatformInfo; errors and cancellation are only
        // logged.
        UMShareAPI.get(this).doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d(TAG, "授权开始了");
                //授权开始的回调
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                Log.d(TAG, "授权成功了");
                //授权成功的回调
                //注意：在授权开始的方法前，删除对应平台所保存的授权数据，可以使下次授权，重新登录输入帐号密码。否则下次还是会默认时上一次授权的用户信息。
                getPlatformInfo(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG, "授权失败   " + t.getMessage());
                //授权失败的回调
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "授权取消了   ");
                //授权取消的回调
            }
        });
    }

    /** 获取第三方平台的用户信息，然后调用第三方登录接口
     */
    public void getPlatformInfo(SHARE_MEDIA platform) {
        /** 获取授权信息
         * 第三方平台SDK提供了获取第三方平台的用户资料的实现。第三方需要在关系链接入代码中加入获取资料代码，在获取资料回调中去获取需要的用户信息
         * UMShareAPI 中使用getPlatformInfo(Activity activity, SHARE_MEDIA share_media, UMAuthListener listener)获取到用户的信息。
         */

        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) { }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Collects the profile map's key names, one per line, for the log entry below.
                StringBuilder sb = new StringBuilder();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    // 只记录字段名，不记录令牌等取值
                    sb.append(key).append("\n");
                }
                Log.d(TAG, "获取授权信息成功了   " + sb.toString());

                OpenLoginParVo loginParVo = new OpenLoginParVo();
                // Name, gender and icon come from the name, gender and iconurl keys of the
                // platform profile map.
                loginParVo.setNickName(data.get("name"));
                loginParVo.setUserSex(data.get("gender"));
                loginParVo.setIcoImg(data.get("iconurl"));
                loginParVo.setOpenType(openType);
                // The openId key depends on the platform: unionid for "3", openid for "4", id for
                // "5". Any other openType leaves openId unset.
                if(openType.equals("3")){
                    loginParVo.setOpenId(data.get("unionid"));
                }else if(openType.equals("4")) {
                    loginParVo.setOpenId(data.get("openid"));
                }else if(openType.equals("5")) {
                    loginParVo.setOpenId(data.get("id"));
                }
                httpOpenLogin(loginParVo);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG, "获取授权信息错误了   " + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "获取授权信息用户已取消   ");
            }
        });

    }

    private void httpOpenLogin(OpenLoginParVo parVo){
        // The agreement is checked here, after the platform authorization has already finished.
        if(!isAgree){
            ToastUtils.ToastMessage(this, "请先阅读用户协议,隐私政策");
            return;
        }
        Map<String, Object> loginMap = new HashMap<>();

        loginMap.put("nickName", parVo.getNickName());
        // Maps gender to the server's codes: "女" (female) becomes "2", and any other value becomes
        // "1".
        if(parVo.getUserSex().equals("女")){
            parVo.setUserSex("2");
        }else {
            parVo.setUserSex("1");
        }

        // The mapped code is written back into parVo, so the same object passed on to later
        // screens carries it too.
        loginMap.put("userSex", parVo.getUserSex());
        loginMap.put("icoImg", parVo.getIcoImg());
        loginMap.put("openType", parVo.getOpenType());
        loginMap.put("openId", parVo.getOpenId());

        // Posts the profile and openId. Success is handled the same way as the phone route, but
        // parVo is passed on.
        HttpUtils.okPost(this, Constants.URL_USER_OPENLOGIN, loginMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    LoginResponse loginVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), LoginResponse.class);
                    SPUtils.put(LoginActivity.this, "loginData", JsonUtil.getJsonString(loginVo));
                    SPUtils.put(LoginActivity.this, "operMobile", loginVo.getOperMobile());
                    SPUtils.put(LoginActivity.this, "accessToken", loginVo.getAccessToken());
                    SPUtils.put(LoginActivity.this, "operId", loginVo.getOperId());
                    SPUtils.put(LoginActivity.this, "linling_type", loginVo.getType());
                    SPUtils.put(LoginActivity.this, "linling_tenSige", loginVo.getTenSige());
                    httpOperInfo(loginVo, parVo);
                } else {
                    ToastUtils.ToastMessage(LoginActivity.this, headVo.getMsg());
                }
            }

            // Network errors are ignored here, and no button state is changed on this route.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    private void httpOperInfo(LoginResponse loginVo, OpenLoginParVo parVo) {
        Map<String, Object> paramMap = new HashMap<>();
        // Reads operId from SPUtils, which the caller saved just before this call.
        paramMap.put("userId", SPUtils.get(this, "operId", ""));
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, paramMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The login button is restored as soon as any response arrives, whatever its
                // result code.
                loginTv.setEnabled(true);
                loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
                Log.d(TAG, s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    // The profile sits under the user object of the response body.
                    UserVo userVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), UserVo.class);
                    UserInfoVo resUserVo = userVo.getUser();
                    SPUtils.put(LoginActivity.this, "linling_userInfoData", JsonUtil.getJsonString(resUserVo));
                    SPUtils.put(LoginActivity.this, "linling_userSex", resUserVo.getUserSex());
                    SPUtils.put(LoginActivity.this, "linling_userAdd", resUserVo.getUserAdd());
                    SPUtils.put(LoginActivity.this, "linling_userBirthday", resUserVo.getUserBirthday());
                    SPUtils.put(LoginActivity.this, "linling_userId", resUserVo.getUserId());
                    SPUtils.put(LoginActivity.this, "linling_userMobile", resUserVo.getUserMobile());
                    SPUtils.put(LoginActivity.this, "linling_distance", resUserVo.getDistance());
                    // Coordinates are stored as strings through String.valueOf.
                    SPUtils.put(LoginActivity.this, "linling_earthLat", String.valueOf(resUserVo.getEarthLat()));
                    SPUtils.put(LoginActivity.this, "linling_earthLng", String.valueOf(resUserVo.getEarthLng()));
                    SPUtils.put(LoginActivity.this, "linling_userName", resUserVo.getUserName());
                    SPUtils.put(LoginActivity.this, "linling_icoImg", resUserVo.getIcoImg());
                    SPUtils.put(LoginActivity.this, "linling_countZan", resUserVo.getCountZan());
                    SPUtils.put(LoginActivity.this, "linling_userRoles", resUserVo.getUserRoles());
                    SPUtils.put(LoginActivity.this, "linling_isShow", resUserVo.getIsShow());
                    SPUtils.put(LoginActivity.this, "linling_userRoles", resUserVo.getUserRoles());
                    SPUtils.put(LoginActivity.this, "linling_userRolesImg", resUserVo.getUserRolesImg());
                    SPUtils.put(LoginActivity.this, "linling_rolesContent", resUserVo.getRoleContent());

                    //根据是否绑定手机号、是否完善信息决定跳转页面
                    if(loginVo.getIsMobile().equals("0")){
                        //需要填手机号
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        // parVo is null on the phone route, so the extra is null there.
                        intent.putExtra("OpenLoginParVo", parVo);
                        startActivity(intent);
                    }else if(loginVo.getIsFill().equals("0")) {
                        //未完善用户信息,需要填性别生日
                        Intent intent = new Intent(LoginActivity.this, SetSexBirActivity.class);
                        intent.putExtra("OpenLoginParVo", parVo);
                        startActivity(intent);
                    }else {
                        //登陆成功之后，再进行腾讯登陆库的登陆
                        TUIKit.login((String) SPUtils.get(LoginActivity.this, "operId", ""), (String) SPUtils.get(LoginActivity.this, "linling_tenSige", ""), new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) { }

                            @Override
                            public void onError(String module, int errCode, String errMsg) { }
                        });

                        //都完成了,进入首页
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    // Finishes in all three routing branches, so going back does not return to the
                    // login screen.
                    finish();
                } else {
                    // On a non-success code the activity stays open, and the button was already
                    // re-enabled above.
                    ToastUtils.ToastMessage(LoginActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error only the button is restored; nothing is routed and the
                // activity stays open.
                loginTv.setEnabled(true);
                loginTv.setBackgroundResource(R.mipmap.login_login_btn_sel_bg);
            }
        });
    }
}
