/*
 * Loads nothing and reads no extras, so initArgs and initData stay empty and the screen only needs
 * its layout bound. Every tap reaches onViewClicked, which either finishes, starts another screen
 * or calls httpLoginOut. The logout request is the only network call here, and its callback alone
 * decides whether the stored login is wiped and the task restarted.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.control.LoginActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置: opens the account, feedback, contacts and about screens, and logs out. Logging out tells the
 * server, leaves IM, clears the stored login and restarts the task at MainActivity with
 * LoginActivity on top, as deleting the account does in AccountActivity.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Every id listed here is one the binder wires. An id not listed would never reach this
     * switch.
     */
    @OnClick({R.id.back, R.id.set_account_tv, R.id.set_report_tv, R.id.set_cotact_tv,
            R.id.set_about_tv, R.id.set_logout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.set_account_tv:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.set_report_tv:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.set_cotact_tv:
                startActivity(new Intent(this, CotactActivity.class));
                break;
            case R.id.set_about_tv:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.set_logout_btn:
                httpLoginOut();
                break;
        }
    }

    /**
     * Only a res_code of "1" clears the local login; any other code toasts the server message and
     * keeps the user logged in.
     */
    private void httpLoginOut() {
        // The request carries no fields of its own from this screen.
        HashMap<String, Object> bd = new HashMap<String, Object>();
        HttpUtils.okPost(this, Constants.URL_LOGINOUT, bd, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response mResponse) {
                _ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo response_head = vo.getRes_hd();
                if(response_head.getRes_code().equals("1")) {
                    // The IM logout is started but not awaited, and both its callbacks do nothing.
                    // The stored login below is cleared whether or not leaving IM succeeds.
                    TIMManager.getInstance().logout(new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                        }
                        @Override
                        public void onSuccess() {}
                    });
                    // The stored profile JSON, login data, phone number, access token and user id
                    // are each overwritten with an empty string.
                    SPUtils.put(SettingActivity.this, "linling_userInfoData", "");
                    SPUtils.put(SettingActivity.this, "loginData", "");
                    SPUtils.put(SettingActivity.this, "operMobile", "");
                    SPUtils.put(SettingActivity.this, "accessToken", "");
                    SPUtils.put(SettingActivity.this, "linling_userId", "");
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK ends every activity in the current task,
                    // this one included, and makes the new MainActivity the task's root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // LoginActivity is started right after, so it sits on top of the fresh
                    // MainActivity. Leaving login returns to MainActivity, not to this screen.
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                } else {
                    ToastUtils.ToastMessage(SettingActivity.this, response_head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request leaves the stored login and IM session untouched, like a
                // non-"1" res_code.
                ToastUtils.ToastMessage(SettingActivity.this, "请求失败，请检查网络");
            }
        });
    }
}
