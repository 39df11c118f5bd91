package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.Md5Algorithm;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.maning.pswedittextlibrary.MNPasswordEditText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sets the pay password (pwdType "1") or replaces it (pwdType "2" change, "3" forgotten; both come
 * here after the SMS check in PhoneValidActivity). The six digits are typed twice; when both
 * entries match, their MD5 (as PwdPopup hashes it for payments) is posted as payPwd.
 */
public class SetPayPwdActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.pwd_tip_tv)
    TextView pwd_tip_tv;
    @Bind(R.id.pay_pwd_et)
    MNPasswordEditText pay_pwd_et;

    //支付密码操作类型：1 设置，2 修改，3 忘记
    private String pwdType = "1";
    /**
     * The first entry, kept while the user types it again; null while the first entry is asked.
     */
    private String firstPwd;

    @Override
    protected void initArgs(Intent intent) {
        String type = intent.getStringExtra("pwdType");
        if (type != null) {
            pwdType = type;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pay_pwd);
        ButterKnife.bind(this);
        switch (pwdType) {
            case "2":
                title.setText("修改支付密码");
                break;
            case "3":
                title.setText("忘记支付密码");
                break;
            default:
                title.setText("设置支付密码");
                break;
        }
        pwd_tip_tv.setText("请输入6位数字支付密码");
        pay_pwd_et.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String psw, boolean isComplete) {
                if (isComplete) {
                    onPwdComplete(psw);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void onPwdComplete(String psw) {
        if (firstPwd == null) {
            firstPwd = psw;
            pwd_tip_tv.setText("请再次输入支付密码");
            pay_pwd_et.setText("");
        } else if (firstPwd.equals(psw)) {
            httpSetPayPwd(Md5Algorithm.signMD5Cong(psw));
        } else {
            // A mismatch starts over from the first entry.
            firstPwd = null;
            ToastUtils.ToastMessage(this, "两次输入的密码不一致");
            pwd_tip_tv.setText("请输入6位数字支付密码");
            pay_pwd_et.setText("");
        }
    }

    /**
     * A first password goes to the set endpoint, a change or reset to the update endpoint. On
     * res_code "1" the screen closes; otherwise the server message is shown and the entry starts
     * over.
     */
    private void httpSetPayPwd(String payPwd) {
        String url = "1".equals(pwdType) ? Constants.URL_ser_payPwd : Constants.URL_user_updatePayPwd;
        Map<String, Object> params = new HashMap<>();
        params.put("payPwd", payPwd);
        HttpUtils.okPost(this, url, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response mResponse) {
                _ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(SetPayPwdActivity.this, "1".equals(pwdType) ? "设置成功" : "修改成功");
                    finish();
                } else {
                    ToastUtils.ToastMessage(SetPayPwdActivity.this, head.getMsg());
                    resetEntry();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(SetPayPwdActivity.this, "请求失败，请检查网络");
                resetEntry();
            }
        });
    }

    private void resetEntry() {
        firstPwd = null;
        if (pay_pwd_et != null) {
            pwd_tip_tv.setText("请输入6位数字支付密码");
            pay_pwd_et.setText("");
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
