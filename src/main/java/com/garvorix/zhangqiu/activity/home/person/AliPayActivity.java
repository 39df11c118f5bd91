package com.garvorix.zhangqiu.activity.home.person;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;

import java.util.Map;

/**
 * 支付宝支付: loads the pay page of the "url" extra, which the wallet builds, and hands alipays://
 * and alipay:// links to the Alipay app. Nothing is confirmed here: the wallet re-reads the
 * balance when it resumes.
 */
public class AliPayActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.web_pro)
    ProgressBar web_pro;
    @Bind(R.id.webview)
    WebView webView;

    private String titleStr;
    private String url;

    @Override
    protected void initArgs(Intent intent) {
        titleStr = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_web);
        ButterKnife.bind(this);
        title.setText(titleStr);
    }

    @Override
    protected void initData() {
        setWebData(url, webView, null, web_pro, headers(url));
        // setWebData loads every link in place; the pay app's own schemes go to that app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (opensApp(link)) {
                    openApp(link);
                } else {
                    view.loadUrl(link);
                }
                return true;
            }
        });
    }

    /** Extra headers for the pay page; Alipay's page wants none. */
    protected Map<String, String> headers(String url) {
        return null;
    }

    protected boolean opensApp(String link) {
        return link.startsWith("alipays:") || link.startsWith("alipay");
    }

    protected String appMissing() {
        return "请先安装支付宝";
    }

    private void openApp(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            ToastShow(appMissing());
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
