/*
 * Shows the contact screen. initView inflates the layout, binds the views and shows the app
 * version. initData then posts an empty request to the contact endpoint. On result code "1" it
 * fills the email, service phone and WeChat text from the response body; otherwise it toasts the
 * server message.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.LinkUsVo;
import com.garvorix.zhangqiu.utils.AppUtils;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联系我们
*/
public class LinkUsActivity extends BaseActivity {

    @Bind(R.id.mail_val_tv)
    TextView mail_val_tv;
    @Bind(R.id.kefu_val_tv)
    TextView kefu_val_tv;
    @Bind(R.id.gzh_val_tv)
    TextView gzh_val_tv;
    @Bind(R.id.ver_tv)
    TextView ver_tv;

    /**
     * Adds nothing to BaseActivity; the setup work happens in initView and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_link_us);
        // Must run before any bound TextView is used, since the binder assigns the fields here.
        ButterKnife.bind(this);

        String appVersionName = AppUtils.getAppVersionName(this);
        // The version name is appended straight to the label, so "1.0.3" shows as "版本1.0.3".
        ver_tv.setText("版本"+appVersionName);
    }

    @Override
    protected void initData() {
        // The response fills views bound in initView, so this relies on initView having run first.
        httpContactUs();
    }


    private void httpContactUs() {
        // The contact request carries no parameters, so the map stays empty.
        Map<String,Object> map = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_system_contactUs, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("LinkUsActivity",json);
                _ResponseVo rVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = rVo.getRes_hd();
                // Only the code "1" is treated as success; any other code shows the server's msg
                // as a toast instead.
                if(res_hd.getRes_code().equals("1")){
                    LinkUsVo linkUsVo = JsonUtil.getObjectFromObject(rVo.getRes_bd(), LinkUsVo.class);

                    mail_val_tv.setText(linkUsVo.getEmail());
                    kefu_val_tv.setText(linkUsVo.getTel_mobile());
                    gzh_val_tv.setText(linkUsVo.getWechat());

                }else {
                    ToastUtils.ToastMessage(LinkUsActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    /**
     * The only bound click is back, which closes the screen.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
