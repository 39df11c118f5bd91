/*
 * Runs the app's main screen: a four-tab bottom bar that swaps fragments inside mContent, a centre
 * button that opens a publish menu, an end-side drawer of account shortcuts, a banner announcing a
 * newly awarded role, and an in-app update that downloads an APK. initView reads fields that
 * initArgs fills from preferences and intent extras, so initArgs has to run first. initView then
 * binds the views, shows the banner if it is flagged, selects the tab given by nowPage, and starts
 * location, permission and version requests. The location listener stores the place text and
 * coordinates in preferences, then stops the service. The update path downloads with OkHttp on a
 * background thread, posts progress to the UI thread, and installs the file only when its package
 * name and signatures match the running app.
 */
package com.garvorix.zhangqiu.activity.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.http.utils.DownloadUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.linling.mylibrary.widget.IconText;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.dymic.DymPubImageGridActivity;
import com.garvorix.zhangqiu.activity.home.dymic.DymicPublishTextActivity;
import com.garvorix.zhangqiu.activity.home.dymic.VideoRecordActivity;
import com.garvorix.zhangqiu.activity.home.person.BuyMangeActivity;
import com.garvorix.zhangqiu.activity.home.person.SettingActivity;
import com.garvorix.zhangqiu.activity.home.person.ShopCarActivity;
import com.garvorix.zhangqiu.activity.home.person.TaskCenterActivity;
import com.garvorix.zhangqiu.activity.home.person.WalletActivity;
import com.garvorix.zhangqiu.activity.home.person.coupon.MyCouponActivity;
import com.garvorix.zhangqiu.activity.home.person.gold.MyGoldActivity;
import com.garvorix.zhangqiu.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodAddActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodManageActivity;
import com.garvorix.zhangqiu.activity.home.shop.MyCollectActivity;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.fragment.HomeFragment;
import com.garvorix.zhangqiu.fragment.MsgOutFragment;
import com.garvorix.zhangqiu.fragment.ShopFragment;
import com.garvorix.zhangqiu.fragment.home.MyFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicShareVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.VerInfoVo;
import com.garvorix.zhangqiu.model.response.VerVo;
import com.garvorix.zhangqiu.model.response.VerifyGoodsVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.ApkUtils;
import com.garvorix.zhangqiu.utils.AppUtils;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.CircleProgressView;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.DymicAddPuopup;
import com.garvorix.zhangqiu.view.popup.UpdateAppPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener,NavigationView.OnNavigationItemSelectedListener {

    @Bind(R.id.mContent)
    FrameLayout mContent;
    @Bind(R.id.mIconText1)
    IconText mIconText1;
    @Bind(R.id.mIconText2)
    IconText mIconText2;
    @Bind(R.id.mIconText3)
    IconText mIconText3;
    @Bind(R.id.mIconText4)
    IconText mIconText4;
    @Bind(R.id.mLLBottom)
    LinearLayout mLLBottom;
    @Bind(R.id.add_ib)
    ImageButton add_ib;
    @Bind(R.id.mLLConstLayout)
    ConstraintLayout mLLConstLayout;

    @Bind(R.id.my_drawer_layout)
    DrawerLayout my_drawer_layout;
    @Bind(R.id.my_nav_view)
    NavigationView my_nav_view;


    /**
     * These views form the role banner. It is shown only when the preference linling_type was "1"
     * at startup.
     */
    @Bind(R.id.role_rl)
    RelativeLayout role_rl;
    @Bind(R.id.role_tv)
    TextView role_tv;
    @Bind(R.id.role_desc_tv)
    TextView role_desc_tv;
    @Bind(R.id.role_pho_iv)
    ImageView role_pho_iv;
    @Bind(R.id.role_wanfa_tv)
    TextView role_wanfa_tv;
    @Bind(R.id.cha_iv)
    TextView cha_iv;
    @Bind(R.id.cancel_iv)
    ImageView cancel_iv;
    /**
     * pro_v, pro_tv, sts_tv and dymic_item_vd_down_cl make up the download progress panel that the
     * update path shows and hides.
     */
    @Bind(R.id.pro_v)
    CircleProgressView pro_v;
    @Bind(R.id.pro_tv)
    TextView pro_tv;
    @Bind(R.id.sts_tv)
    TextView sts_tv;
    @Bind(R.id.dymic_item_vd_down_cl)
    ConstraintLayout dymic_item_vd_down_cl;

    /**
     * These drawer rows are all routed to onClickedView. After it opens the row's screen, the
     * drawer is closed.
     */
    @Bind(R.id.ll_wallet)
    LinearLayout llWallet;
    @Bind(R.id.ll_bill)
    LinearLayout llBill;
    @Bind(R.id.ll_center_task)
    LinearLayout llCenterTask;
    @Bind(R.id.ll_money)
    LinearLayout llMoney;
    @Bind(R.id.ll_cart)
    LinearLayout llCart;
    @Bind(R.id.ll_goods)
    LinearLayout llGoods;
    @Bind(R.id.ll_sale)
    LinearLayout llSale;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.ll_help)
    LinearLayout llHelp;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.pop_layout)
    LinearLayout popLayout;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;



    /**
     * Each fragment is created on the first visit to its tab. A null field means the fragment has
     * not been added to mContent yet.
     */
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private MsgOutFragment msgFragment;
    private ShopFragment shopFragment;

    private FragmentManager mFragmentManager;
    /**
     * onClick overwrites this for every click it handles, including the banner and drawer views,
     * not just the four tabs.
     */
    private int selectId = R.id.mIconText1;
    /**
     * Values 1 to 4 pick the tab selected at startup. Any other value matches no case in initView,
     * so no tab is clicked and mContent stays empty.
     */
    private int nowPage = 1;
    /**
     * These are requested together under request code 100, which is the code that doSomething and
     * doFailSomething listen for.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA};
    /**
     * This is asked for separately, and only on Android O and later.
     */
    String[] packpermiss = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};

    /**
     * The listener is called once for each location fix. It keeps the fix in the location field
     * and writes a text description plus the coordinates to preferences.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener(){
        @Override
        public void onReceiveLocation(BDLocation location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();


            MainActivity.this.location = location;
            MainActivity.this.location.getRoadLocString();

            // The location description is preferred. When it is blank, the full address string is
            // stored instead.
            String dist = "";
            if(!StringUtils.isBlank(MainActivity.this.location.getLocationDescribe()))
            {
                dist = MainActivity.this.location.getLocationDescribe();
            }
            else
            {
                dist = MainActivity.this.location.getAddrStr();
            }

            // The coordinates are saved as strings, so a latitude of 36.5 is stored as "36.5".
            // Readers of these keys must parse them back into numbers.
            SPUtils.put(MainActivity.this,"linling_dist",dist);
            SPUtils.put(MainActivity.this,"linling_earthLat",String.valueOf(lat));
            SPUtils.put(MainActivity.this,"linling_earthLng",String.valueOf(lng));
            // Stopping after the first fix means each call to start() records one location and
            // then the service goes quiet.
            locationService.stop();

        }
    };

    private LocationService locationService;
    /**
     * "1" means the role banner should be shown in initView. Any other value hides it.
     */
    private String isShow = "0";
    private int userRole = 1;
    private String userRolesImg;
    private String rolesContent;
    BDLocation location;
    UserInfoVo userInfo;

    /**
     * This is passed to HomeFragment once, when that fragment is first created.
     */
    private int dymicNowPage = 1;

    /**
     * This makes the permission-success callback call initLocation at most once.
     */
    private boolean isPermit = false;
    @Override
    protected void initArgs(Intent intent) {
        // userInfo stays null when nothing has been saved under this key.
        String userInfoData = (String) SPUtils.get(this, "linling_userInfoData", "");
        if(!StringUtils.isBlank(userInfoData)){
            userInfo = JsonUtil.getObject(userInfoData,UserInfoVo.class);
        }

        isShow = (String) SPUtils.get(this, "linling_type", "0");
        // Each cast assumes the key was stored with the same type as its default. For example, an
        // int saved for linling_userRoles works, but a String saved there throws
        // ClassCastException.
        userRole = (int) SPUtils.get(this, "linling_userRoles", 1);
        userRolesImg = (String) SPUtils.get(this, "linling_userRolesImg", "");
        rolesContent = (String) SPUtils.get(this, "linling_rolesContent", "");
        rolesContent = (String) SPUtils.get(this, "linling_rolesContent", "");

        // nowPage defaults to 1 when the intent has no such extra, and dymicNowPage defaults to 0,
        // which replaces the field's initial value of 1.
        nowPage = intent.getIntExtra("nowPage",1);
        dymicNowPage = intent.getIntExtra("dymicNowPage",0);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //显示外层布局
        setContentView(R.layout.activity_main);
        //绑定注解框架
        ButterKnife.bind(this);

        reqPermission();

        // The flag is reset to "0" right after the banner is shown, so the banner appears on one
        // launch only, until something sets the flag again.
        if(isShow.equals("1")){
            role_rl.setVisibility(View.VISIBLE);
            role_tv.setText("恭喜获得“"+ UserUtil.getUserRolesStr(userRole)+"”属性！");
            role_desc_tv.setText(rolesContent);
            Glide.with(BaseApplication.getContext()).load(userRolesImg).into(role_pho_iv);
            SPUtils.put(this, "linling_type", "0");
        }else {
            role_rl.setVisibility(View.GONE);
        }

        //获取fragment管理器
        mFragmentManager = getSupportFragmentManager();
        // mFragmentManager is assigned just before this line. It must be set before the
        // performClick calls below, because those reach setIndexFragment, which uses it.
        setImmerSty(false,true);
        mIconText1.setOnClickListener(this);
        mIconText2.setOnClickListener(this);
        add_ib.setOnClickListener(this);
        mIconText3.setOnClickListener(this);
        mIconText4.setOnClickListener(this);
        cha_iv.setOnClickListener(this);
        role_wanfa_tv.setOnClickListener(this);
        // performClick goes through onClick. For tabs 3 and 4 the login check there can send the
        // user to log in, and then no tab is selected.
        switch (nowPage){
            case 4:
                mIconText4.performClick();
                break;
            case 3:
                mIconText3.performClick();
                break;
            case 2:
                mIconText2.performClick();
                break;
            case 1:
                mIconText1.performClick();
                break;
        }


        // Clicks on the drawer or on the navigation view reach onClick, which closes the drawer.
        my_drawer_layout.setOnClickListener(this);
        my_nav_view.setOnClickListener(this);
        my_nav_view.setNavigationItemSelectedListener(this);
        my_nav_view.setItemIconTintList(null);
        // While the drawer is locked closed, a swipe cannot open it. It opens only through
        // openDrawer.
        my_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        reqPermission();
        initLocation();
        httpAppVersion();
    }

    /**
     * Takes the location service shared by the application, registers locListener, applies the
     * service's default option and starts it. The listener then stops the service after the first
     * fix.
     */
    public void initLocation(){
        locationService = BaseApplication.getContext().locationService;
        //注册监听
        locationService.registerListener(locListener);

        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as the current one every time it comes back to the foreground.
        ActivityUtil.setCurrActivity(this);
    }

    @OnClick({R.id.ll_wallet,R.id.ll_bill,R.id.ll_center_task,R.id.ll_money,R.id.ll_cart,R.id.ll_goods,
            R.id.ll_sale,R.id.ll_buy,R.id.ll_coupon,R.id.ll_collect,R.id.ll_help,R.id.ll_setting})
    public void onClickedView(View v){
        switch (v.getId()){
            case R.id.ll_wallet:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.ll_bill:
                startActivity(new Intent(this, ZhangDanActivity.class));
                break;
            case R.id.ll_center_task:
                startActivity(new Intent(this, TaskCenterActivity.class));
                break;
            case R.id.ll_money:
                startActivity(new Intent(this, MyGoldActivity.class));
                break;
            case R.id.ll_cart:
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.ll_goods:
                startActivity(new Intent(this, GoodManageActivity.class));
                break;
            case R.id.ll_sale:
                startActivity(new Intent(this, SaleMangeActivity.class));
                break;
            case R.id.ll_buy:
                startActivity(new Intent(this, BuyMangeActivity.class));
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(this, MyCouponActivity.class));
                break;
            case R.id.ll_collect:
                startActivity(new Intent(this, MyCollectActivity.class));
                break;
            case R.id.ll_help:
                // The help row opens the web view screen, passing a title and a page address as
                // extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","帮助中心");
                intent.putExtra("url","http://help.example/HelpCenter");
                startActivity(intent);
                break;
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }

        my_drawer_layout.closeDrawer(GravityCompat.END);
    }

    /**
     * The drawer is locked closed, so this is the way it gets opened.
     */
    public void openDrawer(){
        my_drawer_layout.openDrawer(GravityCompat.END);
    }

    @Override
    public void onClick(View v) {
        // selectId is set before the login checks below, so a redirect to login still leaves it
        // holding the tapped view's id.
        selectId = v.getId();
        switch (v.getId()) {
            case R.id.mIconText1: {
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(1);
                break;
            }
            case R.id.mIconText2: {
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(2);
                break;
            }
            case R.id.mIconText3: {
                // When goLoginActivity returns true, the method returns before cleanSelect runs.
                // The previously selected tab and fragment stay as they were.
                if (ActivityUtil.getInstance().goLoginActivity(this)){
                    return;
                }
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(3);
                break;
            }
            case R.id.mIconText4: {
                if (ActivityUtil.getInstance().goLoginActivity(this)){
                    return;
                }
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(4);
                break;
            }
            case R.id.add_ib:
                if (ActivityUtil.getInstance().goLoginActivity(this)){
                    return;
                }

                // Menu entries pair names from the string array with icons by index. The array
                // must have no more than four names, or images[i] throws
                // ArrayIndexOutOfBoundsException.
                List<DymicShareVo> vos = new ArrayList<>();
                int[] images = new int[]{R.mipmap.dymic_add_video,R.mipmap.dymic_add_img,R.mipmap.dymic_add_text,R.mipmap.dymic_add_goods};
                String[] names = getResources().getStringArray(R.array.publish_dymic_arr);
                for (int i = 0;i<names.length;i++){
                    DymicShareVo vo = new DymicShareVo();
                    vo.setName(names[i]);
                    vo.setImg(images[i]);
                    vos.add(vo);
                }
                DymicAddPuopup dymicAddPuopup = new DymicAddPuopup(this, new DymicAddPuopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicAddPuopup popup,View v,int postition) {
                        popup.dismiss();
                        switch (postition){
                            case 0:
                                Intent intent = new Intent(MainActivity.this, VideoRecordActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                Intent intent_img = new Intent(MainActivity.this, DymPubImageGridActivity.class);
                                startActivity(intent_img);
                                break;
                            case 2:
                                Intent intent_wb = new Intent(MainActivity.this, DymicPublishTextActivity.class);
                                startActivity(intent_wb);
                                break;
                            case 3:
                                httpVerifyGoods();
                                break;
                        }
                    }
                },vos,4);
                dymicAddPuopup.showReveal();
                break;
            case R.id.cha_iv:
                // Hides the banner for the rest of this session. Its flag was already reset when
                // it was shown.
                role_rl.setVisibility(View.GONE);
                break;
            case R.id.my_drawer_layout:
            case R.id.my_nav_view:
                my_drawer_layout.closeDrawer(GravityCompat.END);
                break;
            case R.id.role_wanfa_tv:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","属性说明");
                intent.putExtra("url","https://help.example/property");
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts an empty map. A head code of "1" or "2" leads to reading the body. A body code of "1"
     * or "2" then shows a confirm dialog, and any other body code shows the body's message. Any
     * other head code shows the head's message.
     */
    private void httpVerifyGoods(){
        HashMap<String, Object> map = new HashMap<>();

        HttpUtils.okPost(this, Constants.URL_good_myVerifyGoods, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("MainActivity",res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if(head.getRes_code().equals("1")||head.getRes_code().equals("2")){
                    VerifyGoodsVo bodyVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), VerifyGoodsVo.class);
                    if(bodyVo.getCode().equals("1")||bodyVo.getCode().equals("2")){
                        // Confirming closes the dialog and opens the goods-add screen, passing the
                        // openId from the response.
                        new DialogPopup(MainActivity.this, bodyVo.getMsg(), "取消", "确定", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup popup) {
                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup popup) {
                                popup.dismiss();

                                Intent intent = new Intent(MainActivity.this, GoodAddActivity.class);
                                intent.putExtra("openId",bodyVo.getOpenId());
                                startActivity(intent);
                            }
                        }).showReveal();
                    }else {
                        ToastUtils.ToastMessage(MainActivity.this,bodyVo.getMsg());
                    }
                }else {
                    ToastUtils.ToastMessage(MainActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception error) {

            }
        });
    }
    /**
     * Checks the server's app version. A head code of "1" is required. A status of "3" shows
     * nothing, and every other status shows the update popup. Any other head code shows the head's
     * message.
     */
    private void httpAppVersion(){
        HashMap<String, Object> map = new HashMap<>();

        HttpUtils.okPost(this, Constants.URL_system_queryAppVersion, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("MainActivity",res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if(head.getRes_code().equals("1")){
                    String vision_str = AppUtils.getAppVersionName(MainActivity.this);
                    VerVo bodyVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), VerVo.class);
                    VerInfoVo verInfoVo = bodyVo.getVer_info();
                    String current_vision_str = AppUtils.getAppVersionName(MainActivity.this);

                    if (!bodyVo.getStatus().equals("3")){
                        if (bodyVo.getStatus().equals("1")){

                        }else if (bodyVo.getStatus().equals("2")){

                        }

                        // View.post runs the popup code on the main thread through the view's
                        // message queue.
                        mContent.post(new Runnable() {
                            @Override
                            public void run() {
                                new UpdateAppPopup(MainActivity.this, verInfoVo.getVersion_num(), verInfoVo.getVersion_content(),
                                        "取消", "确定", new UpdateAppPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(UpdateAppPopup popup) {
                                        popup.dismiss();
                                    }
                                }, new UpdateAppPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(UpdateAppPopup popup) {
                                        popup.dismiss();

                                        // Resets the panel to 0% and shows it before the request
                                        // starts, so a retry does not begin from an old
                                        // percentage.
                                        pro_v.setCurrent(0);
                                        pro_tv.setText("0%");
                                        sts_tv.setText("正在下载安装包");
                                        dymic_item_vd_down_cl.setVisibility(View.VISIBLE);

                                        //开始请求数据
                                        final Request request = new Request.Builder()
                                                .url(verInfoVo.getVersion_url())
                                                .build();

                                        // enqueue delivers these callbacks on an OkHttp background
                                        // thread. Because of that, every view change below is
                                        // wrapped in runOnUiThread.
                                        new OkHttpClient().newCall(request).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dymic_item_vd_down_cl.setVisibility(View.GONE);
                                                        Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                InputStream is = null;
                                                byte[] buf = new byte[2048];
                                                int len = 0;
                                                FileOutputStream fos = null;
                                                // 储存下载文件的目录
                                                try {
                                                    // The trailing slash matters because
                                                    // ApkUtils.install takes the directory and the file
                                                    // name separately.
                                                    String savePath =  DownloadUtil.isExistDir("download")+"/";
                                                    is = response.body().byteStream();
                                                    // contentLength() is -1 when the server sends no
                                                    // length. Then progress stays at 0 rather than
                                                    // showing a wrong percent.
                                                    long total = response.body().contentLength();
                                                    // A fixed file name means each download overwrites
                                                    // the previous one.
                                                    File file = new File(savePath, "linling.apk");
                                                    fos = new FileOutputStream(file);
                                                    long sum = 0;
                                                    while ((len = is.read(buf)) != -1) {
                                                        fos.write(buf, 0, len);
                                                        sum += len;
                                                        // For example, 512000 bytes read out of 1024000
                                                        // gives 0.5 × 100, which is shown as 50.
                                                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;

                                                        //下载中
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                pro_v.setCurrent(progress);
                                                                pro_tv.setText(progress+"%");
                                                            }
                                                        });
                                                    }
                                                    fos.flush();
                                                    // 下载完成

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                                                            sts_tv.setText("下载完成");
                                                            dymic_item_vd_down_cl.setVisibility(View.GONE);

                                                        }
                                                    });

                                                    // Installs only after the archive passes the package
                                                    // and signature check. A file that fails the check
                                                    // is deleted, and a toast tells the user.
                                                    if (isSignedLikeThisApp(file)) {
                                                        ApkUtils.install(MainActivity.this,savePath,"linling.apk");
                                                    } else {
                                                        file.delete();
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(MainActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dymic_item_vd_down_cl.setVisibility(View.GONE);
                                                            Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                } finally {

                                                    // Each stream is closed in its own try block, so a
                                                    // failure closing one still lets the other close.
                                                    // Errors from close are ignored.
                                                    if (is != null){
                                                        try {
                                                            is.close();
                                                        } catch (IOException e) {

                                                        }
                                                    }

                                                    if (fos != null){
                                                        try {
                                                            fos.close();
                                                        } catch (IOException e) {

                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }).showReveal();
                            }
                        });
                    }
                }else {
                    // Shows the server's message when the version query's head code is not "1".
                    ToastUtils.ToastMessage(MainActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception error) {

            }
        });
    }


    /**
     * Returns true only when the archive can be parsed, carries at least one signature, names this
     * app's package, and has a signature array equal to the installed one. Arrays.equals compares
     * the signatures element by element, so both the count and the order must match.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both requests use code 100, so doSomething or doFailSomething handle the result of either
     * one.
     */
    public void reqPermission(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            PermissionGen.needPermission(this, 100, permissions);

        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            PermissionGen.needPermission(this, 100, packpermiss);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen matches the request code and calls the method annotated with
        // @PermissionSuccess or @PermissionFail for it.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * The first success starts location and sets isPermit, so later successes do nothing.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        if (!isPermit){
            initLocation();
            isPermit = true;
        }
    }
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }

    /**
     * Hides every existing fragment, then adds or shows the fragment for the given index, all in
     * one transaction. commitAllowingStateLoss lets a tab switch after onSaveInstanceState go
     * ahead without throwing. An index outside 1 to 4 hides everything and shows nothing.
     */
    private void setIndexFragment(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragments(ft);
        switch (index) {
            case 1:
                mLLBottom.setVisibility(View.VISIBLE);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.mContent, homeFragment);
                    // The transaction is committed later in this method, so the page value is set
                    // before the fragment's lifecycle begins.
                    homeFragment.setDymicNowPage(dymicNowPage);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 2:
                mLLBottom.setVisibility(View.VISIBLE);
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                    ft.add(R.id.mContent, shopFragment);
                } else {
                    ft.show(shopFragment);
                }
                break;
            case 3:
                mLLBottom.setVisibility(View.VISIBLE);
                if (msgFragment == null) {
                    msgFragment = new MsgOutFragment();
                    ft.add(R.id.mContent, msgFragment);
                } else {
                    ft.show(msgFragment);
                }
                break;
            case 4:
                mLLBottom.setVisibility(View.VISIBLE);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    ft.add(R.id.mContent, myFragment);
                } else {
                    // When returning to an existing MyFragment, scrollIdle is called before the
                    // fragment is shown again.
                    myFragment.scrollIdle();
                    ft.show(myFragment);
                }
                break;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Clears all four tabs so that only the one set afterwards in onClick is shown as selected.
     */
    private void cleanSelect() {
        mIconText1.setSelected(false);
        mIconText2.setSelected(false);
        mIconText3.setSelected(false);
        mIconText4.setSelected(false);
    }

    /**
     * Removes every fragment that exists and nulls its field, so the next setIndexFragment creates
     * a fresh one. Plain commit throws if it is called after the state has been saved.
     */
    private void cleanFragment(FragmentTransaction ft) {
        Log.d("devlog", "mainactivity destroy");
        if (homeFragment != null) {
            ft.remove(homeFragment);
            homeFragment = null;
        }
        if (myFragment != null) {
            ft.remove(myFragment);
            myFragment = null;
        }
        if (msgFragment != null) {
            ft.remove(msgFragment);
            msgFragment = null;
        }
        if (shopFragment != null) {
            ft.remove(shopFragment);
            shopFragment = null;
        }

        ft.commit();
    }

    @Override
    protected void onDestroy() {
        // This relies on initLocation having set locationService. If initView never ran, the field
        // is null here.
        super.onDestroy();
        // 取消监听函数
        locationService.unregisterListener(locListener);
        locationService.stop();
    }

    /**
     * Hides only the fragments that have been created. Null fields are skipped.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (myFragment != null) {
            ft.hide(myFragment);
        }
        if (msgFragment != null) {
            ft.hide(msgFragment);
        }
        if (shopFragment != null) {
            ft.hide(shopFragment);
        }
    }

    /**
     * Holds the time of the Back press that showed the exit toast. Starting at 0 makes the first
     * press always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 侧边栏打开时先关闭侧边栏
        if (my_drawer_layout.isDrawerOpen(GravityCompat.END)) {
            my_drawer_layout.closeDrawer(GravityCompat.END);
            return true;
        }
        // Runs only for Back, so other keys keep their normal job.
        if (keyCode == KeyEvent.KEYCODE_BACK && homeFragment != null && homeFragment.onScreenPlay()){
            return true;
        }
        // For example, a press at 10000 ms shows the toast and stores 10000. A second press at
        // 11500 ms is 1500 ms later, which is within 2000, so the app exits. A press at 12500 ms
        // instead would be 2500 ms later and would show the toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.out.println("devuser::MainDestroy");
                getAppApplication().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Returning true marks the tapped item as selected. No other action is taken.
        return true;
    }


    /**
     * These toggle mLLConstLayout. mLLBottom is made visible separately, in setIndexFragment.
     */
    public void setmLLBottomVis(){
        mLLConstLayout.setVisibility(View.VISIBLE);
    }
    public void setmLLBottomGone(){
        mLLConstLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
