package com.garvorix.zhangqiu.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.ActiveVo;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;

/**
 * Shows the page of the "url" extra under the "title" extra. With "right" set to "share" a share
 * button is shown; it shares the activity of the "ActiveVo" extra (only its id is read).
 */
public class WebViewActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.share_ib)
    ImageButton share_ib;
    @Bind(R.id.web_pro)
    ProgressBar web_pro;
    @Bind(R.id.webview)
    WebView webView;

    private String titleStr;
    private String url;
    private String right;
    private ActiveVo activeVo;

    @Override
    protected void initArgs(Intent intent) {
        titleStr = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        right = intent.getStringExtra("right");
        activeVo = (ActiveVo) intent.getSerializableExtra("ActiveVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        title.setText(titleStr);
        // Only the "share" value shows the button; any other or no value keeps it hidden.
        share_ib.setVisibility("share".equals(right) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        setWebData(url, webView, null, web_pro);
    }

    @OnClick({R.id.back, R.id.share_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_ib:
                // Activities are shared with shareType "101", between posts ("100") and the guide
                // page ("102").
                String dataId = activeVo != null ? String.valueOf(activeVo.getId()) : "";
                new DymicSharePopup(this, new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup popup, View v, int type) {
                        popup.dismiss();
                    }
                }, dataId, "101").showReveal();
                break;
        }
    }

    /**
     * Back steps through the page history first and closes the screen at its first page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
