/*
 * Abstract base for the app's activities. onCreate prepares the window without a title and with a
 * white status bar, registers the activity with BaseApplication, then calls the subclass hooks
 * initArgs, initView and initData in that order. It also supplies shared helpers: hiding the soft
 * keyboard on pause or when a touch lands outside the focused EditText, an immersive status-bar
 * switch, screen metrics, toasts, loading a URL or HTML fragment into a WebView, and static
 * click-debounce checks whose state all activities share. On API 26 only, a translucent or
 * floating activity has its declared orientation cleared through reflection, and later orientation
 * requests are ignored.
 */
package com.garvorix.zhangqiu.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.widget.RichText;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.utils.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Time in ms of the last isFastClick call; it is static, so every activity shares it.
     */
    private static long mLastClickTime;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * View id from the last isLastView call, shared by all activities; it starts at 0.
     */
    public static int mLastViewId;

    private InputMethodManager mInputMethodManager;// 隐藏软键盘
    protected BaseApplication mApplication;
    private boolean immersive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android 8.0 refuses a fixed orientation for translucent or floating activities, so on
        // that release alone the declared orientation is reset before super.onCreate runs its
        // check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 先于Oncreat执行
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }

        // A window feature must be requested before any content is set, and initView may call
        // setContentView, so this comes first.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mApplication = (BaseApplication)getApplication();
        mApplication.addActivity(this);
        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        StatusBarUtil.setStatusBarMode(this, true,R.color.white);

        // The three hooks run in order and share one catch. An exception in initArgs skips
        // initView and initData, and the error is only printed, so the activity stays open but
        // partly set up.
        try {
            initArgs(getIntent());
            // 初始化窗口
            initView(savedInstanceState);
            // 通知初始化数据
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 21 and up, draws content under a transparent status bar, with dark status-bar icons
     * when the second flag is true and light icons otherwise; on API 19–20 it only uses the
     * translucent flag. The first flag then sets fitsSystemWindows on the root of the content
     * view, and true keeps that root clear of the status bar. Call it after setContentView, or
     * there is no root child to change.
     */
    public void setImmerSty(boolean immersive, boolean isSetImmerWindowToDecorView){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(isSetImmerWindowToDecorView){//设置状态栏黑色字体
                w.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }else{//恢复状态栏白色字体
                w.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            //将状态栏设置成透明色
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            Window localWindow = getWindow();
            localWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup mContentView = (ViewGroup) this.findViewById(android.R.id.content);
        int count = mContentView.getChildCount();
        // 这是设置了 fitswindows
        if (count > 0) {
            ViewGroup rootView = (ViewGroup) mContentView.getChildAt(0);
            if(rootView != null){
                rootView.setFitsSystemWindows(immersive);
            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard each time the activity loses the foreground, so it does not linger
        // over the next screen.
        hideInputMethod();
    }

    @Override
    protected void onDestroy() {
        // Swapping in an empty layout before super.onDestroy detaches the old view tree from the
        // window.
        this.setContentView(R.layout.activity_empty);
        mInputMethodManager = null;
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * 初始化参数
     */
    protected abstract void initArgs(Intent intent);

    /**
     * 得到应用程序
     */
    protected BaseApplication getAppApplication() {
        // Filled lazily so subclasses can reach the application even before onCreate has set the
        // field.
        if (mApplication == null) {
            mApplication = (BaseApplication)getApplication();
        }
        return mApplication;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden if the focused view is an EditText and the touch
        // falls outside it, then the touch is dispatched as usual. Other actions go to the window
        // first and fall back to onTouchEvent if nothing handled them, matching the default
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds. For
     * example, a field at (40, 200) sized 300×80 keeps the keyboard only for 40 < x < 340 and 200
     * < y < 280; a point exactly on an edge counts as outside. Views of other types, and null,
     * give false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception is swallowed, such as when no view has focus or the manager was cleared in
     * onDestroy, so callers can use this at any time.
     */
    public void hideInputMethod() {
        try {
            mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化窗口
     */

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取系统statusbar高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension in pixels, and returns 0 if the
        // resource is not found.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Returns the default display's height in pixels as given by its DisplayMetrics.
     */
    public int getScrnHeight(){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);

        return metrics.heightPixels;

    }
    /**
     * Same as getScrnHeight but returns the width in pixels.
     */
    public int getScrnWeight(){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        return metrics.widthPixels;
    }
    public void ToastShow(String str){
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载webView
     */
    public void setWebData(String richText, WebView webView, RichText textView, ProgressBar pb) {
        // Loads without extra headers, so a URL input always goes down the plain loadUrl path.
        setWebData(richText, webView, textView, pb, null);
    }

    public void setWebData(String richText, WebView webView1, RichText textView, ProgressBar pb, Map<String, String> extraHeaders) {
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setAllowFileAccess(true);
        webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 让WebView有一个自适应的效果 //居中，不是自适应，
        webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置网页加载的编码格式
        webView1.getSettings().setDefaultTextEncodingName("UTF-8");

        // 设置WebView能够支持缩放
        webView1.getSettings().setSupportZoom(false);
        // 启用内置缩放机制
        webView1.getSettings().setBuiltInZoomControls(false);
        // 设置WebView上能进行DOM缓存操作
        webView1.getSettings().setDomStorageEnabled(true);


        int screen = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        WebSettings.ZoomDensity defaultZoomDensity = WebSettings.ZoomDensity.MEDIUM;

        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setLoadWithOverviewMode(true);

        // 内容获取，WebView
        if (StringUtils.isBlank(richText)) {// 内容不存在
            webView1.setVisibility(View.GONE);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("无信息");
            }
        } else if (richText.startsWith("http://") || richText.startsWith("https://")
                || richText.startsWith("wap")) { // 链接地址
            webView1.getSettings().setUseWideViewPort(true);
            webView1.getSettings().setLoadWithOverviewMode(true);

            pb.setVisibility(View.VISIBLE);
            pb.setMax(100);

            // Returning true after loadUrl keeps link navigation inside this WebView rather than
            // handing it to another app.
            webView1.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //  根据传入的参数再去加载新的网页
                    view.loadUrl(url);
                    return true;
                }
            });

            webView1.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    pb.setProgress(newProgress);

                    // The bar hides at 100% and reappears if a later page load reports lower
                    // progress.
                    if (newProgress == 100) {
                        pb.setVisibility(View.GONE);
                    } else if (pb.getVisibility() == View.GONE) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProgress);
                }

            });

            if (richText.startsWith("wap")) {
                richText = "http://" + richText;
            }
            // With headers supplied, the page loads only if the URL starts with the single host
            // prefix checked here; any other URL with headers is not loaded at all.
            if (extraHeaders == null) {
                webView1.loadUrl(richText);
            } else if (richText.startsWith("https://wx.tenpay.com")) {
                webView1.loadUrl(richText, extraHeaders);
            }
        } else { // 纯文本
            // The CSS forces img, div and p elements to full width with auto height, so wide
            // content fits the column layout; the script after the content sets the same styles
            // inline on img and p elements.
            String str1 = "<style>\n" +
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

            String str2 = "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}var ps = document.getElementsByTagName('p');for(var i = 0; i<ps.length; i++){ps[i].style.width = '100%';ps[i].style.height = 'auto';}</script>";

            // 解析html富文本
            richText = str1 + richText + str2;

            // 判断富文本，如果是文本就直接加载文本框

            Pattern pattern = Pattern.compile("</?[^>]+>");
            // The pattern matches any tag, opening or closing, such as <p> or </div>.
            Matcher matcher = pattern.matcher(richText);

            // 判断结果
            if (matcher.find()) {
                // 是
                if (richText.contains("https")) {
                    // When the text contains "https" anywhere, pages with certificate errors are
                    // cancelled, and link taps keep the WebView's default handling.
                    webView1.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onReceivedSslError(WebView view,
                                                       SslErrorHandler handler, SslError error) {

                            // 证书无效时拒绝加载
                            handler.cancel();
                        }
                    });
                } else {
                    // Without "https" in the text, link taps load inside this WebView, as in the
                    // URL branch.
                    webView1.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            //  根据传入的参数再去加载新的网页
                            view.loadUrl(url);
                            return true;
                        }
                    });
                }
                // The data is passed as-is, neither URL-encoded nor base64.
                webView1.loadDataWithBaseURL(null, richText, "text/html", "UTF-8", null);
            } else {
                // 不是
                webView1.setVisibility(View.GONE);
                // The text goes to RichText only when a view was given; otherwise nothing is
                // shown.
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setRichText(richText);
                }

            }
        }

        // 如果版本在：10-17之间，开启防止JS漏洞
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Runs only on API 11–16, where removeJavascriptInterface exists and the built-in
            // bridge object is present.
            fixWebView(webView1);
        }
    }

    // API for 11-16
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void fixWebView(WebView webView1) {
        // removeJavascriptInterface防止js漏洞
        webView1.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    /**
     * 判断是否是重复点击
     */
    public static boolean isLastView(View v) {
        // Returns true when the view has the same id as the view from the previous call; otherwise
        // it stores the new id and returns false. Ids A, A, B, A give false, true, false, false.
        // Views with no id all share one id and so count as repeats of each other.
        if (mLastViewId == v.getId()) {
            return true;
        } else {
            mLastViewId = v.getId();
            return false;
        }
    }


    /**
     * Returns true when less than 1000 ms have passed since the previous call. The timestamp is
     * updated on every call, fast ones too, so taps every 600 ms keep returning true after the
     * first. The first call compares against 0 and returns false, and a negative gap from a clock
     * change also returns false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - mLastClickTime;
        System.out.print("Baseact_time ==   " + timeD + "\n");
        if ((0 <= timeD) && (timeD < MIN_CLICK_DELAY_TIME)) {
            flag = true;
        }
        mLastClickTime = curClickTime;
        return flag;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, a translucent or floating activity drops the request silently instead of
        // hitting the platform's orientation check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the hidden Window styleable array and the hidden ActivityInfo.isTranslucentOrFloating
     * method through reflection. Any failure is printed and gives false, which turns off both API
     * 26 workarounds.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int [] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the activity's private ActivityInfo orientation to -1, the unspecified value, so the
     * platform check sees no fixed orientation. It returns true on success, though onCreate
     * ignores the result.
     */
    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
