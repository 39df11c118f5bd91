/*
 * Shows the app's version name and turns taps on its rows into navigation. A tap can close the
 * screen, open an app-store page for this package, show one of two web pages in WebViewActivity,
 * or open LinkUsActivity. All taps are dispatched by view id in onViewClicked, and the screen
 * reads no intent arguments and loads no data.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.person.sale.LinkUsActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.utils.AppUtils;

/**
 * @desc 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.ver_tv)
    TextView ver_tv;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // The version name is read at runtime and shown after the 版本 (version) prefix.
        String appVersionName = AppUtils.getAppVersionName(this);
        ver_tv.setText("版本"+appVersionName);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.back, R.id.pinfen_cl, R.id.fuwu_cl, R.id.yinsi_cl, R.id.link_cl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pinfen_cl:
                try {
                    // The market scheme asks an installed store app for this package's page. If no
                    // app can handle it, startActivity throws, and the catch keeps the screen
                    // open.
                    String str = "market://details?id=" + getPackageName();
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                    // NEW_TASK lets the store activity start in its own task instead of on top of
                    // this screen.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fuwu_cl:
                // Both document rows reuse WebViewActivity and pass the page title and address as
                // the "title" and "url" extras.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","服务条款");
                intent.putExtra("url", "https://web.provider.example/merAgree");
                startActivity(intent);
                break;
            case R.id.yinsi_cl:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url", "https://web.provider.example/privacyPolicy");
                startActivity(intent);
                break;
            case R.id.link_cl:
                startActivity(new Intent(this, LinkUsActivity.class));
                break;

        }
    }
}
