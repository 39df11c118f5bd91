/*
 * Hosts a fragment's content view and gives it shared helpers for web content, the soft keyboard,
 * screen size, toasts and click throttling. onCreateView restores the hidden or shown state saved
 * by onSaveInstanceState, stores the inflater and container, then calls the subclass hooks
 * initArgs, initView and initData in that order. It returns whatever view setContentView inflated
 * during those hooks. setWebData decides from the string whether to show a message, load a URL or
 * render markup, using either the WebView or the RichText widget. The static click helpers keep
 * their state in static fields, so every fragment and caller shares one last-click record.
 */
package com.garvorix.zhangqiu.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.widget.RichText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseFragment extends Fragment {


    /**
     * Bundle key for isHidden(); written in onSaveInstanceState and read back in onCreateView so a
     * recreated fragment returns to the same visibility.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * 上一次点击的view的id
     */
    public static int mLastViewId = 0;

    /**
     * 最后一次点击时间
     */
    private static long mLastClickTime;

    /**
     * 定义一个最小的时间间隔，单位ms,时间间隔小于这个阈值就默认两次点击为快速点击
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Assigned near the end of onCreateView, so showInputMethod and hideInputMethod need the view
     * to have been created first.
     */
    private InputMethodManager mInputMethodManager;




    /**
     * 获取传递过来的参数
     *
     * @param bundle 参数
     */
    protected abstract void initArgs(Bundle bundle);

    /**
     * 初始化相关
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化相关
     */
    protected abstract void initData();

    /**
     * The steps run in a fixed order: restore visibility, keep inflater and container, run the
     * three hooks, then fetch the input manager and hide the keyboard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null bundle only arrives when the system recreates the fragment, so a first
        // creation skips this block.
        if (savedInstanceState != null) {
            // savedInstanceState 非空，说明该 Fragment 被回收了
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            // Re-applying hide or show in a new transaction, because the fragment comes back
            // without its earlier hidden state.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }


        // These must be set before the hooks run, because setContentView inflates with them and is
        // expected to be called from initView.
        this.inflater = inflater;
        this.container = container;

        //获取参数
        Bundle bundle = getArguments();
        // Any exception from the three hooks is printed and swallowed, so a failing hook can leave
        // mView null and the fragment with no view.
        try {
            initArgs(bundle);
            initView(savedInstanceState);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        hideInputMethod();

        // Null unless a hook called setContentView.
        return mView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
        // Paired with the read in onCreateView; the boolean is false when the key is absent.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    /**
     * Receives the page title from the default client in setWebData, so it must be set before a
     * URL page finishes loading when no client is passed.
     */
    private TitlListener titlListener;
    private LayoutInflater inflater;
    private ViewGroup container;

    protected String mProvince;
    protected String mCity;
    protected String district;

    /**
     * Filled only by setContentView and returned from onCreateView.
     */
    public View mView = null;


    /**
     * 设置代理view
     **/
    protected void setContentView(int layoutId) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    protected interface TitlListener {
        void setTitle(String title);
    }

    public void setTitlListener(TitlListener titlListener) {
        this.titlListener = titlListener;
    }

    /**
     * Passing a null client makes setWebData install its own client, which reports the page title
     * to titlListener.
     */
    public void setWebData(String data, WebView webView, RichText richText, ProgressBar pb_duration) {
        setWebData(data, webView, richText, null, pb_duration);
    }


    public void setWebData(String data, WebView webView, RichText richText, final WebViewClient webViewClient, final ProgressBar duration) {

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setDomStorageEnabled(true);

        //获取显示密度对应的缩放级别（计算结果未被使用）
        WebSettings.ZoomDensity zoomDensity;
        switch (this.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:

                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:

                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:

                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            default:

                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        }

        // Wide viewport plus overview mode make the page width fit the WebView width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        // StringUtils.isBlank covers null as well as empty or whitespace-only input, so data is
        // not dereferenced on this path.
        if (StringUtils.isBlank(data)) {
            webView.setVisibility(View.GONE);
            richText.setVisibility(View.VISIBLE);
            richText.setText("无信息");
        } else if (data.startsWith("http://") ||
                data.startsWith("https://") ||
                data.startsWith("wap")) {
            //加载完整链接

            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // The bar shows load progress from 0 to 100; onProgressChanged below moves it and
            // hides it when loading finishes.
            duration.setVisibility(View.VISIBLE);
            duration.setMax(100);

            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            } else {
                // The default client keeps followed links inside this WebView and hands each
                // finished page's title to titlListener.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        String title = view.getTitle();
                        titlListener.setTitle(title);
                    }
                });
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    duration.setProgress(newProgress);
                    // At 100 the bar hides; any later lower value, such as 10 when a link starts a
                    // new load, makes it visible again.
                    if (newProgress == 100) {
                        duration.setVisibility(View.GONE);
                    } else {
                        if (duration.getVisibility() == View.GONE) {
                            duration.setVisibility(View.VISIBLE);
                        }
                    }

                    super.onProgressChanged(view, newProgress);
                }
            });

            if (data.startsWith("wap")) {
                data = "http://" + data;
            }
            webView.loadUrl(data);
        } else {
            // 给富文本加上图片和段落自适应宽度的样式与脚本
            String headString = "<style>\n" +
                    "    img {\n" +
                    "        max-width: 100%;\n" +
                    "        width: 100%;\n" +
                    "        height: auto\n" +
                    "    }\n" +
                    "    \n" +
                    "    div {\n" +
                    "        width: 100%;\n" +
                    "        max-width: 100%;\n" +
                    "        height: auto\n" +
                    "    }\n" +
                    "    \n" +
                    "    p {\n" +
                    "        width: 100%;\n" +
                    "        max-width: 100%;\n" +
                    "        height: auto\n" +
                    "    }\n" +
                    "</style>\n";

            String footerString = "<script type=\"text/javascript\">" +
                    "var imgs = document.getElementsByTagName('img');" +
                    "for(var i = 0; i<imgs.length; i++){" +
                    "imgs[i].style.width = '100%';" +
                    "imgs[i].style.height = 'auto';" +
                    "}" +
                    "var ps = document.getElementsByTagName('p');" +
                    "for(var i = 0; i<ps.length; i++){" +
                    "ps[i].style.width = '100%';" +
                    "ps[i].style.height = 'auto';" +
                    "}" +
                    "</script>";
            // The style goes before the content and the script after it, so the script runs once
            // the img and p elements exist and forces them to full width.
            data = headString + data + footerString;

            // 判断内容是否含有HTML标签
            Pattern p = Pattern.compile("</?[^>]+>");
            // The pattern matches any opening or closing tag, for example "<p>" or "</div>".
            Matcher m = p.matcher(data);

            if (m.find()) {

                // The test looks for "https" anywhere in the wrapped text, such as inside an image
                // source, and picks a client by that alone.
                if (data.contains("https")) {
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            handler.cancel(); // 证书校验失败时不继续加载
                        }
                    });
                } else {
                    // Without this client, a tapped link would leave the WebView.
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            view.loadUrl(url);
                            return true;
                        }
                    });
                }

                // A null base URL loads the markup without an origin, in UTF-8.
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            } else {

                webView.setVisibility(View.GONE);
                richText.setVisibility(View.VISIBLE);

                richText.setRichText(data);
            }
        }

        // SDK_INT above 10 and below 17, that is API 11 to 16, gets the bridge removal.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fixWebView(webView);

        }


    }


    /*
     *
     * 修复js定义背后的rce
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void fixWebView(@NonNull WebView wen) {
        // Deletes the JavaScript interface registered under this name on those API levels, so page
        // scripts cannot reach that object.
        final String TAG_POSTFIX = "searchBoxJavaBridge_";
        wen.removeJavascriptInterface(TAG_POSTFIX);
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; the manager is null until
     * onCreateView has run.
     */
    public void showInputMethod(@NonNull EditText editText) {
        mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInputMethod() {
        try {
            // getCurrentFocus() returns null when nothing has focus, and the manager is null
            // before onCreateView; both throw here and are ignored on purpose.
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Width in pixels of the default display; it needs an attached activity.
     */
    public int getScrnWeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Uses the activity's display when attached and otherwise asks MeasureUtil for the screen size
     * from the context.
     */
    public int getScrnHeight() {
        DisplayMetrics dm = new DisplayMetrics();

        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        } else {
            Point size = MeasureUtil.getScreenSize(getContext());
            return size.y;
        }

    }

    /**
     * A short toast with the hosting activity as context.
     */
    public void ToastShow(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 判断这次点击的view是否与上一次点击的是同一个
     *
     * @param view
     * @return
     */
    public static boolean isLastView(View view) {
        // Compares by view id only, so two different views sharing an id count as the same; a new
        // id is stored for the next call.
        if (mLastViewId == view.getId()) {
            return true;
        } else {
            mLastViewId = view.getId();
            return false;
        }
    }


    /**
     * 判断是否快速点击
     *
     * @return ture：是快速点击
     */
    public static boolean isFastClick() {
        // The shared timestamp starts at 0, so the first call always counts as a normal click.
        long curClickTime = System.currentTimeMillis();
        long disTime = curClickTime - BaseFragment.mLastClickTime;
        // With the last click at 5000 ms, a click at 5400 gives 400 and counts as fast without
        // updating the time; a click at 6200 gives 1200, so it counts as normal and 6200 is
        // stored. A gap of 0 is also treated as normal.
        if (0 < disTime && disTime < BaseFragment.MIN_CLICK_DELAY_TIME) {
            return true;
        }
        BaseFragment.mLastClickTime = curClickTime;
        return false;
    }
}
