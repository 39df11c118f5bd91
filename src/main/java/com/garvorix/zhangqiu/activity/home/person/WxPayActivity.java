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
import com.garvorix.zhangqiu.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付: loads the H5 pay page of the "url" extra (the server's mwebUrl) and hands weixin://
 * links to the WeChat app. Nothing is confirmed here: the wallet re-reads the balance when it
 * resumes.
 */
public class WxPayActivity extends BaseActivity {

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
		// WeChat's own pay host wants the merchant's Referer; setWebData sends the headers only to
		// that host, so other addresses are loaded without them.
		Map<String, String> headers = null;
		if (url != null && url.startsWith("https://wx.tenpay.com")) {
			headers = new HashMap<>();
			headers.put("Referer", Constants.getSERVER());
		}
		setWebData(url, webView, null, web_pro, headers);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				if (link.startsWith("http://") || link.startsWith("https://")) {
					view.loadUrl(link);
				} else {
					openApp(link);
				}
				return true;
			}
		});
	}

	private void openApp(String link) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (ActivityNotFoundException e) {
			ToastShow("请先安装微信");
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
