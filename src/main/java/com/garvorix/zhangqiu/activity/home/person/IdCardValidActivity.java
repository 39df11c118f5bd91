/*
 * Asks the user for an ID card number and checks it with the server as one step of a payment
 * password flow. The pwdType extra is read in initArgs before initView. It picks the title and is
 * passed on to PhoneValidActivity when the server accepts the number. The submit button is enabled
 * only while the field holds text.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IdCardValidActivity extends BaseActivity{

    @Bind(R.id.code)
    EditText codeEt;
    @Bind(R.id.comit_tv)
    TextView loginTv;
    @Bind(R.id.title)
    TextView title;

    /**
     * This value comes from the launching intent. 2 and 3 pick the titles; any other value keeps
     * the layout's title. initView calls equals on it, so callers must pass the extra.
     */
    private String pwdType;

    /**
     * Only afterTextChanged acts. Any non-empty text, even spaces only, enables submit, while
     * login still rejects blank input.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(codeEt.getText().toString())) {
                loginTv.setEnabled(true);

            } else {
                loginTv.setEnabled(false);
            }

        }
    };

    @Override
    protected void initArgs(Intent intent) {
        pwdType = intent.getStringExtra("pwdType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_id_card_valid);
        ButterKnife.bind(this);

        codeEt.addTextChangedListener(textWatcher);

        if(pwdType.equals("2")) {
            title.setText("修改支付密码");
        }else if(pwdType.equals("3")) {
            title.setText("忘记支付密码");
        }

    }

    private void login() {
        String loginAccount = codeEt.getText().toString();

        Map<String, Object> param = new HashMap<String, Object>();
        // The blank check runs before any network call, so a number made only of spaces shows a
        // toast and nothing is sent.
        if(StringUtils.isBlank(loginAccount)) {
            ToastShow("身份证号不能为空");
            return;
        }

        param.put("id_card", loginAccount);

        HttpUtils.okPost(this, Constants.URL_USER_verifyIdCard, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // Submit is enabled again after both success and error.
                loginTv.setEnabled(true);

                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // On res_code 1 the next check screen opens with the same pwdType and this one
                // closes, so back does not return here. Any other code shows the server's message
                // and stays on this screen.
                if (res_hd.getRes_code().equals("1")) {
                    Intent i = new Intent(IdCardValidActivity.this, PhoneValidActivity.class);
                    i.putExtra("pwdType", pwdType);
                    startActivity(i);
                    finish();

                } else {
                    ToastUtils.ToastMessage(IdCardValidActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loginTv.setEnabled(true);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both buttons share this handler, which picks the action by view id.
     */
    @OnClick({R.id.back, R.id.comit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_tv:
                login();
                break;
        }
    }
}
