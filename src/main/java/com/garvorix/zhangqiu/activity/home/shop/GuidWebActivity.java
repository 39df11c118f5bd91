/*
 * Shows a web page in a WebView with a title and, optionally, a share button, all chosen by intent
 * extras. initArgs reads the extras, initView lays out the header, and initData registers this
 * activity as a script object and starts loading the url. The page can call addGoods, goToSell,
 * goToChat and gotoBuy to open other screens or to run a server check of stall eligibility. That
 * check reports back through a dialog or toast.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTanEnable;
import com.garvorix.zhangqiu.model.response.ShopListVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GuidWebActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.web_pro)
    ProgressBar web_pro;
    @Bind(R.id.share_ib)
    ImageButton share_ib;
    @Bind(R.id.til_cl)
    ConstraintLayout til_cl;
    /**
     * The title, page address and right-button mode are filled by initArgs. right starts as "" and
     * becomes null if the extra is missing.
     */
    private String titleStr;
    private String url;
    private String right = "";
    /**
     * Arrives under the extra key "zanListVo". goToChat reads its group id, so it must be supplied
     * whenever the page calls that method.
     */
    private ShopListVo shopListVo;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guid_web);
        ButterKnife.bind(this);
        // Relies on initArgs having already filled titleStr and right from the intent.
        title.setText(titleStr);
        // Only the value "share" changes anything: it reveals share_ib, which otherwise keeps the
        // visibility set in the layout. Any other value is ignored.
        if (!StringUtils.isBlank(right)) {
            switch (right) {
                case "share":
                    share_ib.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initData() {
        // Blocks http sub-resources from loading inside https pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Exposes this activity's @JavascriptInterface methods to page script as the global object
        // android, for example android.goToSell(). It is registered before loading starts so that
        // the first page already sees it.
        webView.addJavascriptInterface(this, "android");
        setWebData(url, webView, null, web_pro);
    }

    @Override
    protected void initArgs(Intent intent) {
        titleStr = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        right = intent.getStringExtra("right");
        shopListVo = (ShopListVo) intent.getSerializableExtra("zanListVo");
        System.out.println("sunyue:::" + url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //支持自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }
        webView.loadUrl(url);
    }

    /**
     * 打开当前用户的个人信息页
     */
    @JavascriptInterface
    public void addGoods() {
        // Called from page script on the WebView's JavaScript thread, not the UI thread. It passes
        // the stored operId as userId to OtherPerInfoActivity, with "" as the default given to
        // SPUtils.get.
        Intent intent = new Intent();
        intent.putExtra("userId",(String)SPUtils.get(this,"operId",""));
        intent.setClass(this,OtherPerInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 检查摆摊资格
     */
    @JavascriptInterface
    public void goToSell() {
        // The result arrives later, through httpGoRun's callbacks, as a dialog or a toast.
        httpGoRun();
    }


    /**
     * 跳转聊天
     */
    @JavascriptInterface
    public void goToChat() {
        ChatInfo chatInfo = new ChatInfo();
        // Precondition: the zanListVo extra must have been supplied. Its group id is opened in
        // ChatGroupActivity as a group-type conversation.
        chatInfo.setId(shopListVo.getGroupId());
        chatInfo.setType(TIMConversationType.Group);
        Intent intent = new Intent(this, ChatGroupActivity.class);
        intent.putExtra("chat_info_vo", chatInfo);
        intent.putExtra("isQuit", true);
        startActivity(intent);

    }


    /**
     * 跳转购买
     */
    @JavascriptInterface
    public void gotoBuy() {
        startActivity(new Intent(this, ShouGoodListActviity.class));
    }


    private void httpGoRun() {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.okPost(this,  Constants.URL_buyAndSellGood_goRun, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("ShopFragment", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                // Header code "1" means the request succeeded and the body is read. Any other code
                // just shows the header message.
                if (headVo.getRes_code().equals("1")) {
                    ChuTanEnable chuTanEnable = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ChuTanEnable.class);
                    // The body code decides the outcome. Code 1 asks the user to buy a stall first
                    // and offers to open ChuTSaleGoodListActivity. Code 2 shows the header
                    // message, and any other code shows the body's own message.
                    if (chuTanEnable.getCode() == 1) {
                        new DialogPopup(GuidWebActivity.this, "参与摆摊需先购买摊位", "取消", "去购买", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup mPopup) {
                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup mPopup) {
                                mPopup.dismiss();
                                Intent intent = new Intent(GuidWebActivity.this, ChuTSaleGoodListActivity.class);
                                startActivity(intent);
                            }
                        }).showReveal();
                    }else if(chuTanEnable.getCode()==2){
                        ToastShow(headVo.getMsg());
                    }else {
                        ToastShow(chuTanEnable.getMsg());
                    }
                } else {
                    ToastUtils.ToastMessage(GuidWebActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Every transport failure gets the same generic network toast, without the
                // exception details.
                ToastUtils.ToastMessage(GuidWebActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    @OnClick({R.id.back,R.id.share_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The header back button finishes directly, so unlike onBackPressed it does not
                // clear the WebView cache.
                finish();
                break;

            case R.id.share_ib:
                // The popup's callback dismisses it whichever option index i is chosen. The "" and
                // "102" arguments are passed to DymicSharePopup as they are.
                new DymicSharePopup(this, new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup mPopup, View view, int i) {
                        mPopup.dismiss();
                    }
                },"","102").showReveal();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Passing true also deletes the cache files on disk, so cached resources are not reused on
        // the next visit.
        webView.clearCache(true);
        super.onBackPressed();
    }

}
