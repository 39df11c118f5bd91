package com.garvorix.zhangqiu.activity.home.person;

import com.garvorix.zhangqiu.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付: loads the H5 pay page of the "url" extra (the server's mwebUrl) and hands weixin://
 * links to the WeChat app. Nothing is confirmed here: the wallet re-reads the balance when it
 * resumes.
 */
public class WxPayActivity extends AliPayActivity {

    /** WeChat's own pay host wants the merchant's Referer; other addresses are loaded without it. */
    @Override
    protected Map<String, String> headers(String url) {
        if (url == null || !url.startsWith("https://wx.tenpay.com")) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", Constants.getSERVER());
        return headers;
    }

    @Override
    protected boolean opensApp(String link) {
        return !link.startsWith("http://") && !link.startsWith("https://");
    }

    @Override
    protected String appMissing() {
        return "请先安装微信";
    }
}
