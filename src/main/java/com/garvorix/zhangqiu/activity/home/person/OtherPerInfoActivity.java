/*
 * Shows a user's profile page: counters, name, badges, a role card, a banner, and a two-tab area
 * holding a 动态 fragment and a 商品 fragment, with a locked right-hand drawer of shortcut rows.
 * initArgs reads the viewed userId, and initView binds views and builds the tabs. initData loads
 * the stored user JSON to decide whether the page is the viewer's own, then starts the profile and
 * banner requests. The profile response replaces userInfo and chains into the role query, whose
 * result fills the role card and may start a once-per-second countdown on handler. Most buttons
 * branch on userInfo.getIsMe(): "1" gives the own-profile actions and "0" the other-user actions.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.msg.FanListActivity;
import com.garvorix.zhangqiu.activity.home.msg.FollowListActivity;
import com.garvorix.zhangqiu.activity.home.msg.ZanListActivity;
import com.garvorix.zhangqiu.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodManageActivity;
import com.garvorix.zhangqiu.activity.home.shop.MyCollectActivity;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanActivity;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.fragment.my.MyGoodsFragment;
import com.garvorix.zhangqiu.fragment.my.OtherDymicFragment;
import com.garvorix.zhangqiu.fragment.my.OtherGoodsFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ActiveVo;
import com.garvorix.zhangqiu.model.response.BannerListVo;
import com.garvorix.zhangqiu.model.response.BannerVo;
import com.garvorix.zhangqiu.model.response.RolueInfoVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserRolueVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.RoleChagePopup;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the OnClickListener for the buttons wired in initView and as the drawer menu's item
 * listener, which consumes every item.
 */
public class OtherPerInfoActivity extends MySwipeBackActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.my_content)
    FrameLayout my_content;
    @Bind(R.id.my_more_ib)
    ImageButton my_more_ib;
    @Bind(R.id.my_rule_ib)
    ImageButton my_rule_ib;
    @Bind(R.id.back_iv)
    ImageButton back_iv;

    @Bind(R.id.most_top_cl)
    ConstraintLayout most_top_cl;
    @Bind(R.id.my_pull_ib)
    ImageButton my_pull_ib;

    @Bind(R.id.follow_val_tv)
    TextView follow_val_tv;
    @Bind(R.id.follow_til_tv)
    TextView follow_til_tv;
    @Bind(R.id.fan_val_tv)
    TextView fan_val_tv;
    @Bind(R.id.fan_til_tv)
    TextView fan_til_tv;
    @Bind(R.id.my_zan_val_tv)
    TextView my_zan_val_tv;
    @Bind(R.id.my_zan_til_tv)
    TextView my_zan_til_tv;
    @Bind(R.id.foll_count_cl)
    ConstraintLayout foll_count_cl;
    /**
     * my_follow_tv and my_msg_tv are ImageViews; initUserData swaps their images depending on
     * whether the profile is the viewer's own.
     */
    @Bind(R.id.my_follow_tv)
    ImageView my_follow_tv;
    @Bind(R.id.my_msg_tv)
    ImageView my_msg_tv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    /**
     * onClick copies part of this view's text to the clipboard when it is tapped.
     */
    @Bind(R.id.linling_num_tv)
    TextView linling_num_tv;//邻零号
    @Bind(R.id.age_sex_tv)
    ImageView age_sex_tv;
    @Bind(R.id.area_tv)
    ImageView area_tv;
    @Bind(R.id.city_tv)
    TextView city_tv;
    @Bind(R.id.distance_tv)
    TextView distance_tv;
    @Bind(R.id.age_lr)
    LinearLayout age_lr;
    @Bind(R.id.banner_1)
    XBanner banner_1;

    @Bind(R.id.my_tab)
    XTabLayout my_tab;
    @Bind(R.id.msg_user_top_cl)
    ConstraintLayout msg_user_top_cl;
    @Bind(R.id.my_pho_iv)
    ImageView my_pho_iv;
    @Bind(R.id.msg_cl)
    ConstraintLayout msg_cl;
    @Bind(R.id.msg_sv)
    NestedScrollView msg_sv;
    ConstraintLayout my_go_more_cl;
    @Bind(R.id.my_pro_iv)
    ImageView my_pro_iv;
    @Bind(R.id.more_ib)
    ImageButton more_ib;
    @Bind(R.id.my_rolue_til_tv)
    TextView my_rolue_til_tv;
    @Bind(R.id.my_rolue_desc_tv)
    TextView my_rolue_desc_tv;
    @Bind(R.id.my_rol_iv)
    ImageView my_rol_iv;
    @Bind(R.id.my_rol_big_iv)
    ImageView my_rol_big_iv;
    @Bind(R.id.my_pho_in_iv)
    ImageView my_pho_in_iv;
    @Bind(R.id.my_protect_time_tv)
    TextView my_protect_time_tv;
    @Bind(R.id.my_rolue_oper_iv)
    ImageButton my_rolue_oper_iv;
    @Bind(R.id.my_pho_in_bom_iv)
    ImageView my_pho_in_bom_iv;
    @Bind(R.id.my_rolue_desc_iv)
    ImageButton my_rolue_desc_iv;

    @Bind(R.id.follow_cl)
    ConstraintLayout follow_cl;
    @Bind(R.id.fan_cl)
    ConstraintLayout fan_cl;
    @Bind(R.id.zan_cl)
    ConstraintLayout zan_cl;


    @Bind(R.id.my_drawer_layout)
    DrawerLayout my_drawer_layout;
    @Bind(R.id.my_nav_view)
    NavigationView my_nav_view;

    @Bind(R.id.ll_wallet_other)
    LinearLayout llWalletOther;
    @Bind(R.id.ll_bill_other)
    LinearLayout llBillOther;
    @Bind(R.id.ll_center_task_other)
    LinearLayout llCenterTaskOther;
    @Bind(R.id.ll_money_other)
    LinearLayout llMoneyOther;
    @Bind(R.id.ll_cart_other)
    LinearLayout llCartOther;
    @Bind(R.id.ll_goods_other)
    LinearLayout llGoodsOther;
    @Bind(R.id.ll_sale_other)
    LinearLayout llSaleOther;
    @Bind(R.id.ll_buy_other)
    LinearLayout llBuyOther;
    @Bind(R.id.ll_collect_other)
    LinearLayout llCollectOther;
    @Bind(R.id.ll_help_other)
    LinearLayout llHelpOther;
    @Bind(R.id.ll_setting_other)
    LinearLayout llSettingOther;
    @Bind(R.id.pop_layout)
    LinearLayout popLayout;

    /**
     * Set in initView before initTab runs, because the tab listener calls setIndexFragment, which
     * begins transactions on it.
     */
    private FragmentManager mFragmentManager;

    private int selItem = 1;
    private float lastY = 0.0F;
    private float lastMove = 0.0F;


    /**
     * Fixes my_content's height to getScrnHeight(), so the fragment area inside msg_sv is one
     * screen tall instead of wrapping its content. The cast assumes my_content's parent is a
     * LinearLayout; any other parent makes it throw ClassCastException.
     */
    public void initConHeig(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) my_content.getLayoutParams();
        layoutParams.height = getScrnHeight();
        my_content.setLayoutParams(layoutParams);
    }

    /**
     * msgMarMaxTop is the top margin that my_pull_ib applies to msg_sv when collapsing, and isColl
     * records which of the two margins is in effect; the shown code only ever assigns msgMarMaxTop
     * the value 0.
     */
    private int msgMarMaxTop = 0;
    private boolean isColl = false;
    /**
     * Wires pull-to-refresh and a scroll listener that hands scrolling between the outer
     * NestedScrollView and the lists inside the tab fragments.
     */
    public void initScrollView(){

        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // The spinner is cleared immediately instead of when the fragment's refresh
                // finishes; nothing here waits for it.
                dymic_srl.setRefreshing(false);
                // nowPage picks which tab's fragment reloads: 1 is the first tab, 2 the goods tab,
                // where isMe chooses between the own-goods and the other-goods fragment.
                if(nowPage == 1){
                    myDymicFragment.refresh();
                }else if(nowPage == 2){
                    if(userInfo.getIsMe().equals("1")){
                        if(myGoodsFragment != null){
                            myGoodsFragment.refresh();
                        }
                    }else{
                        if(otherGoodsFragment != null){
                            otherGoodsFragment.refresh();
                        }
                    }
                }
            }
        });

        msg_sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                Log.d("scroll_trace", "i ===  " + i + "    i1 ===  " + i1
                        +"   i2 ===  " + i2  + "   i3 ===  " + i3  + "\n");

                // Pull-to-refresh is allowed only when msg_sv is at its very top, so a downward
                // drag in the middle of the page scrolls it instead of refreshing.
                if(msg_sv.getScrollY() == 0){
                    dymic_srl.setEnabled(true);
                }else{
                    dymic_srl.setEnabled(false);
                }


                // most_top_cl hides once the page has scrolled further than the y100 dimension and
                // shows again below that.
                if(msg_sv.getScrollY() > getResources().getDimensionPixelSize(R.dimen.y100)){
                    most_top_cl.setVisibility(View.GONE);
                }else{
                    most_top_cl.setVisibility(View.VISIBLE);
                }

                // Once msg_user_top_cl has scrolled up to within the y80 dimension of its height,
                // the inner lists are enabled; before that they are disabled and the outer view
                // takes the gesture. For example, with a 600 px header and y80 at 80 px, scrollY
                // 521 enables them and 520 disables them.
                if(msg_sv.getScrollY() > msg_user_top_cl.getHeight() - getResources().getDimensionPixelSize(R.dimen.y80)){

                    if(myDymicFragment != null){
                        myDymicFragment.setRvEnable(true);
                    }
                    // userInfo is read on every scroll event, so it has to be non-null by the time
                    // any scroll change is reported; only the goods fragment matching isMe is
                    // toggled, and the other may still be null.
                    if(userInfo.getIsMe().equals("1")){
                        if(myGoodsFragment != null){
                            myGoodsFragment.setRvEnable(true);
                        }
                    }else{
                        if(otherGoodsFragment != null){
                            otherGoodsFragment.setRvEnable(true);
                        }
                    }

                }else{
                    if(myDymicFragment != null){
                        myDymicFragment.setRvEnable(false);
                    }

                    if(userInfo.getIsMe().equals("1")){
                        if(myGoodsFragment != null){
                            myGoodsFragment.setRvEnable(false);
                        }
                    }else{
                        if(otherGoodsFragment != null){
                            otherGoodsFragment.setRvEnable(false);
                        }
                    }
                }


            }
        });
    }

    /**
     * userId is the profile being viewed, taken from the launching Intent; nowPage is the initial
     * tab, 1-based, defaulting to 1.
     */
    private String userId;
    private int nowPage = 1;
    @Override
    protected void initArgs(Intent bundle) {
        userId = bundle.getStringExtra("userId");
        nowPage = bundle.getIntExtra("nowPage",1);
        // Stores the viewed id under "other_per_user_id" in SPUtils, so it is kept outside this
        // activity's fields.
        SPUtils.put(this,"other_per_user_id",userId);
    }

    /**
     * Order matters here. bind must come before any listener is set, mFragmentManager must be set
     * before initTab selects the first tab, and the EventBus registration is paired with
     * unregister in onDestroy.
     */
    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_other_per_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setImmerSty(false,true);
        back_iv.setOnClickListener(this);
        my_pull_ib.setOnClickListener(this);
        my_follow_tv.setOnClickListener(this);
        my_msg_tv.setOnClickListener(this);
        my_more_ib.setOnClickListener(this);
        my_rule_ib.setOnClickListener(this);
        more_ib.setOnClickListener(this);
        my_rolue_desc_iv.setOnClickListener(this);
        my_rolue_oper_iv.setOnClickListener(this);
        follow_cl.setOnClickListener(this);
        fan_cl.setOnClickListener(this);
        zan_cl.setOnClickListener(this);
        linling_num_tv.setOnClickListener(this);

        mFragmentManager = getSupportFragmentManager();

        initScrollView();


        initTab();

        // Resets msg_sv to the top shortly after the view setup above.
        scrollIdle();


        my_drawer_layout.setOnClickListener(this);
        my_nav_view.setOnClickListener(this);
        my_nav_view.setNavigationItemSelectedListener(this);
        my_nav_view.setItemIconTintList(null);
        // The drawer cannot be opened by swiping. It opens only through openDrawer in the
        // my_more_ib branch for one's own profile, and closes through closeDrawer.
        my_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Any UserInfoVo posted on the default EventBus triggers a fresh profile fetch; the event's
     * contents are ignored and the data comes from the server again.
     */
    @Subscribe
    public void getUserInfo(UserInfoVo userVo){
        httpOperInfo();
    }

    private boolean isFirstLoad = true;
    /**
     * The height setup runs only on the first call, whatever hasFocus is, guarded by isFirstLoad;
     * later focus changes skip it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(isFirstLoad){
            msgMarMaxTop = 0;
            initConHeig();
            isFirstLoad = false;
        }
    }

    private UserInfoVo userInfo;
    /**
     * userInfo first comes from the JSON stored under "linling_userInfoData". Comparing its id
     * with userId sets isMe to "1" for one's own page and "0" otherwise.
     */
    @Override
    protected void initData() {
        userInfo = JsonUtil.getObject((String) SPUtils.get(this, "linling_userInfoData", ""), UserInfoVo.class);
        if(userInfo.getUserId().equals(userId)){
            userInfo.setIsMe("1");
        }else{
            userInfo.setIsMe("0");
        }

        // Selects the tab for nowPage; for example, nowPage 2 gives index 1, the goods tab.
        // setIndexFragment is also called directly, so showing the fragment for nowPage does not
        // depend on the tab listener firing. Calling it twice does no harm, because an existing
        // fragment is only shown again.
        my_tab.getTabAt(nowPage-1).select();
        setIndexFragment(nowPage);

        // These requests start after the isMe decision, which setIndexFragment above needed. When
        // the profile response arrives, userInfo is replaced wholesale, and from then on getIsMe
        // returns whatever the server's user object carries, not the value set here.
        httpOperInfo();
        httpBannerList();
    }

    /**
     * Handles the drawer rows bound in the ViewBinder. Each case opens a screen except
     * ll_money_other, which only shows a toast. The drawer at END is closed after every click,
     * including for ids not in the switch.
     */
    @OnClick({
            R.id.ll_wallet_other, R.id.ll_bill_other,
            R.id.ll_center_task_other, R.id.ll_money_other, R.id.ll_cart_other,
            R.id.ll_goods_other, R.id.ll_sale_other, R.id.ll_buy_other,
            R.id.ll_collect_other, R.id.ll_help_other, R.id.ll_setting_other })
    public void onClickedView(View view) {
        switch (view.getId()) {

            case R.id.ll_wallet_other:
                //钱包
                startActivity(new Intent(this,WalletActivity.class));
                break;
            case R.id.ll_bill_other:
                //账单
                Intent intent1 = new Intent(this,ZhangDanActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_center_task_other:
                //任务中心
                Intent intent9 = new Intent(this,TaskCenterActivity.class);
                startActivity(intent9);
                break;
            case R.id.ll_money_other:
                //金币
                ToastShow("金币");
                break;
            case R.id.ll_cart_other:
                //购物车
                Intent intent2 = new Intent(this,ShopCarActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_goods_other:
                //商品管理
                Intent intent3 = new Intent(this,GoodManageActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_sale_other:
                //卖出管理
                Intent intent4 = new Intent(this,SaleMangeActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_buy_other:
                //买入管理
                Intent intent5 = new Intent(this,BuyMangeActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_collect_other:
                //收藏
                Intent intent6 = new Intent(this,MyCollectActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_help_other:
                //帮助中心
                Intent intent7 = new Intent(this,WebViewActivity.class);
                intent7.putExtra("title", "帮助中心");
                // The help row passes a fixed title and URL under the same "title" and "url"
                // extras that the banner and role-description launches use.
                intent7.putExtra("url", "http://web.app.example/HelpCenter");
                startActivity(intent7);
                break;
            case R.id.ll_setting_other:
                //设置
                Intent intent8 = new Intent(this,SettingActivity.class);
                startActivity(intent8);
                break;
        }
        my_drawer_layout.closeDrawer(Gravity.END);
    }


    /**
     * Posts scrollTo(0,0) with a 2 ms delay instead of scrolling at once, so it runs after work
     * already queued on the main thread.
     */
    public void scrollIdle(){
        msg_sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                msg_sv.scrollTo(0,0);
            }
        },2);
    }



    /**
     * Posts userId to the profile endpoint. On res_code "1" it replaces userInfo, refreshes the
     * header and then chains httpQuerymyroles, which reads the new userInfo's id. Any other code
     * shows the server message, and a network error leaves the page as it was.
     */
    private void httpOperInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId",userId);
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo res = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo resVo = res.getRes_hd();
                String resCode = resVo.getRes_code();
                if(resCode.equals("1")){
                    UserVo userVo = JsonUtil.getObjectFromObject(res.getRes_bd(), UserVo.class);
                    // Replaces the object built in initData, so its isMe flag and follow state now
                    // come from this response.
                    userInfo = userVo.getUser();

                    initUserData();

                    httpQuerymyroles();
                }else{
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this,resVo.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    private RolueInfoVo rolueInfoVo;
    /**
     * On success, stores the role record in rolueInfoVo before calling initUserRuleData, which
     * reads it. The replace and protect requests also call this method to reload the card.
     */
    private void httpQuerymyroles() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId",userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_QUERYMYROLES, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo res = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo resVo = res.getRes_hd();
                String resCode = resVo.getRes_code();
                if(resCode.equals("1")){
                    UserRolueVo userVo = JsonUtil.getObjectFromObject(res.getRes_bd(), UserRolueVo.class);
                    rolueInfoVo = userVo.getUser();
                    initUserRuleData();

                }else{
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this,resVo.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * roleOld is captured before the request so the popup can show the role before and after the
     * change. On success the method re-queries the role card and opens RoleChagePopup with the
     * user's sex and the old and new roles.
     */
    private void httpReplacerole() {
        String roleOld = String.valueOf(rolueInfoVo.getUserRoles());

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId",userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_REPLACEROLE, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo res = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo resVo = res.getRes_hd();
                String resCode = resVo.getRes_code();
                if(resCode.equals("1")){
                    httpQuerymyroles();

                    try{
                        Gson gson = JsonUtil.getGson();
                        // The body is serialised with Gson and parsed as a JSONObject just to read
                        // userRoles as an int. If that key is missing or not numeric, the
                        // exception is caught and only the popup is skipped; the re-query above
                        // has already started.
                        JSONObject obj = new JSONObject(gson.toJson(res.getRes_bd()));
                        int roleNew = obj.getInt("userRoles");
                        RoleChagePopup roleChagePopup =
                                new RoleChagePopup(OtherPerInfoActivity.this,userInfo.getUserSex(),roleOld,String.valueOf(roleNew));
                        roleChagePopup.showReveal();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this,resVo.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * Same request shape as httpReplacerole but with no popup; success only reloads the role card.
     */
    private void httpProtectrole() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId",userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_PROTECTROLE, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo res = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo resVo = res.getRes_hd();
                String resCode = resVo.getRes_code();
                if(resCode.equals("1")){
                    httpQuerymyroles();

                }else{
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this,resVo.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    private BannerListVo bannerListVo;
    /**
     * bannList holds the banner records and bannImgList their image URLs at the same indexes. Both
     * are cleared before refilling, so a second response replaces the lists instead of appending
     * to them.
     */
    private ArrayList<BannerVo> bannList = new ArrayList<>();
    private ArrayList<String> bannImgList = new ArrayList<>();
    private void httpBannerList() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("banType","1");
        HttpUtils.okPost(this, Constants.URL_BANNER_BANNERLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo res = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo resVo = res.getRes_hd();
                String resCode = resVo.getRes_code();
                if(resCode.equals("1")){
                    // bannerListVo is kept because banner clicks read ids from its list.
                    bannerListVo = JsonUtil.getObjectFromObject(res.getRes_bd(),BannerListVo.class);

                    bannList.clear();
                    bannImgList.clear();
                    bannList.addAll(bannerListVo.getList());

                    int len = bannList.size();
                    for(int i = 0;i < len;i++){
                        bannImgList.add(bannList.get(i).getWebImgUrl());
                    }

                    initBanner();
                }else{
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this,resVo.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }


    /**
     * Fills the header from userInfo. fan_val_tv is checked because this runs from a network
     * callback that can arrive after onDestroy has unbound the views.
     */
    public void initUserData(){
        if(fan_val_tv != null){
            fan_val_tv.setText(""+userInfo.getCountFans());
            my_zan_val_tv.setText(""+userInfo.getCountZan());
            follow_val_tv.setText(""+userInfo.getCountFollow());

            name_tv.setText(userInfo.getUserName());
            linling_num_tv.setText("邻零号: " + userInfo.getUserId());


            // Sex "1" loads the image from the male folder and any other non-blank value from the
            // female folder, each named after the age. For example, sex "1" and age 25 load the
            // file "1-25.png". A blank sex hides the image.
            if(!StringUtils.isBlank(userInfo.getUserSex())){
                if(userInfo.getUserSex().equals("1")){
                    String url = "https://img.app.example/ageSex/male/1-" + userInfo.getAge() + ".png";
                    Glide.with(BaseApplication.getContext())
                            .load(url)
                            .into(age_sex_tv);
                }else{
                    String url = "https://img.app.example/ageSex/female/2-" + userInfo.getAge() + ".png";
                    Glide.with(BaseApplication.getContext())
                            .load(url)
                            .into(age_sex_tv);
                }
                age_sex_tv.setVisibility(View.VISIBLE);
            }else{
                age_sex_tv.setVisibility(View.GONE);
            }


            String url = null;
            // realAreaId 1 picks the local badge, and every other value picks the non-local one.
            if(userInfo.getRealAreaId() == 1){
                url = "https://img.app.example/ageSex/areaId/local.png";
            }else{
                url = "https://img.app.example/ageSex/areaId/noLocal.png";
            }
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(area_tv);

            city_tv.setText(userInfo.getCity());
            if(!StringUtils.isBlank(userInfo.getCity())){
                city_tv.setVisibility(View.VISIBLE);
            }else{
                city_tv.setVisibility(View.GONE);
            }
            // Visibility depends on getDistDesc, but the text with the "离家" prefix is set
            // afterwards in both cases, so the view holds text even while it is hidden.
            if (!StringUtils.isBlank(userInfo.getDistDesc())){
                distance_tv.setVisibility(View.VISIBLE);
            }else{
                distance_tv.setVisibility(View.GONE);
            }

            distance_tv.setText("离家" + userInfo.getDistDesc());

            Glide.with(BaseApplication.getContext())
                    .load(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles())))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(my_pro_iv);

            Glide.with(BaseApplication.getContext())
                    .load(userInfo.getIcoImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(my_pho_iv);

            // isMe "0" shows the follow state (the added or the add icon, chosen by isFollow) and
            // a message icon; "1" shows edit and settings icons. onClick uses the same flag to
            // decide what these two icons do. Both branches show my_more_ib and hide more_ib and
            // the banner.
            if(userInfo.getIsMe().equals("0")){
                if(userInfo.getIsFollow() == 1){
                    my_follow_tv.setImageResource(R.mipmap.my_follow_added);
                }else{
                    my_follow_tv.setImageResource(R.mipmap.my_folow_add);
                }
                my_msg_tv.setImageResource(R.mipmap.my_post_msg);
                my_more_ib.setVisibility(View.VISIBLE);
                more_ib.setVisibility(View.GONE);
                banner_1.setVisibility(View.GONE);
            }else{
                my_follow_tv.setImageResource(R.mipmap.my_edit_btn);
                my_msg_tv.setImageResource(R.mipmap.my_set_btn);
                my_more_ib.setVisibility(View.VISIBLE);
                more_ib.setVisibility(View.GONE);
                banner_1.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the role card from userInfo and rolueInfoVo, so httpQuerymyroles must have stored
     * rolueInfoVo first. my_rol_iv is checked for the same unbinding reason as in initUserData.
     */
    public void initUserRuleData(){
        if(my_rol_iv != null){
            Glide.with(BaseApplication.getContext())
                    .load(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles())))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(my_rol_iv);

            my_rol_big_iv.setBackground(getResources().getDrawable(UserUtil.getMyRoluBgArr(userInfo.getUserSex(),String.valueOf(userInfo.getUserRoles()))));
            String[] rolueArr = getResources().getStringArray(R.array.user_rolue_arr);
            // Roles are numbered from 1 while the string array starts at 0; for example, userRoles
            // 3 shows rolueArr[2]. A value of 0 or one above the array length throws
            // ArrayIndexOutOfBoundsException.
            my_rolue_til_tv.setText("当前属性: " + rolueArr[userInfo.getUserRoles() - 1]);

            String[] rolueDescArr = getResources().getStringArray(R.array.user_rolue_desc_arr);
            my_rolue_desc_tv.setText("属性技能: " + rolueInfoVo.getRoleContent());

            // The operate button depends on the value stored under "linling_userRoles", not on
            // userInfo. 1 shows the protect image, 2 the other image, and anything else hides the
            // button. onClick reads the same value to pick httpProtectrole or httpReplacerole.
            int roles = (int)SPUtils.get(this,"linling_userRoles",0);
            if(roles ==1){
                my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_prot_bg));
                my_rolue_oper_iv.setVisibility(View.VISIBLE);
            }else if(roles ==2){
                my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_att));
                my_rolue_oper_iv.setVisibility(View.VISIBLE);
            }else{
                my_rolue_oper_iv.setVisibility(View.GONE);
            }

            // When isProect is "1", the protector's avatar and the countdown are shown and
            // protTimeRun starts ticking. Otherwise they become INVISIBLE, which keeps their space
            // in the layout.
            if(rolueInfoVo.getIsProect().equals("1")){
                Glide.with(BaseApplication.getContext())
                        .load(rolueInfoVo.getIcoImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(my_pho_in_iv);
                my_pho_in_iv.setVisibility(View.VISIBLE);
                my_protect_time_tv.setVisibility(View.VISIBLE);
                my_pho_in_bom_iv.setVisibility(View.VISIBLE);
                // Each call posts the runnable again; protTimeRun then reposts itself every second
                // until onDestroy removes it.
                handler.post(protTimeRun);
            }else{
                my_pho_in_iv.setVisibility(View.INVISIBLE);
                my_protect_time_tv.setVisibility(View.INVISIBLE);
                my_pho_in_bom_iv.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Gives XBanner the image list and an adapter. Images load by position from bannImgList, and
     * each page's click opens WebViewActivity for the bannList entry at that position.
     */
    public void initBanner(){
        banner_1.setData(bannImgList,null);
        banner_1.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(BaseApplication.getContext())
                        .load(bannImgList.get(position))
                        .into((ImageView) view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActiveVo acVo = new ActiveVo();
                        // The id comes from bannerListVo's list, whose entries were copied into
                        // bannList, so position refers to the same banner in both.
                        acVo.setId(bannerListVo.getList().get(position).getId());

                        Intent intent = new Intent(OtherPerInfoActivity.this, WebViewActivity.class);
                        intent.putExtra("title", bannList.get(position).getBanTitle());
                        String htmlUrl = bannList.get(position).getHtmlUrl();
                        String url;
                        // getIsLogin "1" appends the viewed userId as a query; for example,
                        // htmlUrl "page" and userId "42" give "page?userId=42". Any other value
                        // passes the URL unchanged.
                        if(bannList.get(position).getIsLogin().equals("1")){
                            url = htmlUrl + "?userId=" + userId;
                        }else{
                            url = htmlUrl;
                        }
                        intent.putExtra("url",  url);
                        intent.putExtra("right","share");
                        intent.putExtra("ActiveVo",acVo);
                        startActivity(intent);
                    }
                });
            }
        });

        banner_1.setPageTransformer(Transformer.Default);
        banner_1.setPageChangeDuration(1000);
    }




    private MyGoodsFragment myGoodsFragment;
    private OtherGoodsFragment otherGoodsFragment;
    private OtherDymicFragment myDymicFragment;

    /**
     * Adds the two tabs and a listener that switches on the tab's text, so the case labels must
     * match tabNames exactly. The final select() of tab 0 runs during initView, before userInfo
     * exists; the first tab's branch never reads userInfo.
     */
    public void initTab(){
        String[] tabNames = {"动态","商品"};
        int len = tabNames.length;
        for(int i = 0;i < len;i++){
            my_tab.addTab(my_tab.newTab().setText(tabNames[i]));
        }

        my_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                String content = tab.getText().toString();
                switch (content){
                    case "动态":
                        // Saves the outer scroll position before swapping fragments and reapplies
                        // it in a post 5 ms later, so returning to this tab keeps the page where
                        // it was.
                        int y = msg_sv.getScrollY();
                        nowPage = 1;
                        setIndexFragment(1);
                        msg_sv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                msg_sv.scrollTo(0,y);
                            }
                        },5);
                        break;

                    // The goods tab does not restore the scroll position.
                    case "商品":
                        nowPage = 2;
                        setIndexFragment(2);
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        my_tab.getTabAt(0).select();
    }


    /**
     * Hides every fragment created so far, then adds the selected one on first use or shows it
     * again, so each fragment is created at most once per activity. Position 2 depends on isMe:
     * MyGoodsFragment for one's own page, and OtherGoodsFragment with setUserId otherwise; isMe
     * must be set before that.
     */
    private void setIndexFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position){
            case 1:
                if(myDymicFragment == null){
                    myDymicFragment = new OtherDymicFragment();
                    transaction.add(R.id.my_content,myDymicFragment);
                }else{
                    transaction.show(myDymicFragment);
                }
                break;

            case 2:
                if(userInfo.getIsMe().equals("1") ? myGoodsFragment == null : otherGoodsFragment == null){
                    if(userInfo.getIsMe().equals("1")){
                        myGoodsFragment = new MyGoodsFragment();
                        transaction.add(R.id.my_content,myGoodsFragment);
                    }else{
                        otherGoodsFragment = new OtherGoodsFragment();
                        otherGoodsFragment.setUserId(userId);
                        transaction.add(R.id.my_content,otherGoodsFragment);
                    }

                }else{
                    if(userInfo.getIsMe().equals("1")){
                        transaction.show(myGoodsFragment);
                    }else{
                        transaction.show(otherGoodsFragment);
                    }
                }
                break;
        }
        // commitAllowingStateLoss does not throw when the activity's state has already been saved;
        // the change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
    private void cleanFragment(FragmentTransaction transaction){
        transaction.commit();
    }

    /**
     * Hides only the fragments that exist; a null field means that fragment was never added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (myDymicFragment != null) {
            transaction.hide(myDymicFragment);
        }

        if (myGoodsFragment != null) {
            transaction.hide(myGoodsFragment);
        }

        if (otherGoodsFragment != null) {
            transaction.hide(otherGoodsFragment);
        }
    }


    /**
     * Many cases branch on getIsMe, as initUserData does, so the icon shown and the action taken
     * stay matched.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;

            case R.id.my_pull_ib:
                // Toggles msg_sv's top margin between 0 and msgMarMaxTop and swaps the arrow
                // image. With msgMarMaxTop still 0 from onWindowFocusChanged, only isColl and the
                // image change.
                if(isColl){
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
                    layoutParams.topMargin = 0;
                    msg_sv.setLayoutParams(layoutParams);
                    isColl = false;
                    my_pull_ib.setImageResource(R.mipmap.my_pull);
                }else{
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
                    layoutParams.topMargin = msgMarMaxTop;
                    msg_sv.setLayoutParams(layoutParams);

                    isColl =true;
                    my_pull_ib.setImageResource(R.mipmap.my_up_bg);
                }
                break;


            case R.id.my_follow_tv://关注或编辑资料
                if(userInfo.getIsMe().equals("0")){
                    // isFollow 0 follows directly. Unfollowing asks first in a DialogPopup whose
                    // confirm button dismisses it and calls httpSavefollow.
                    if(userInfo.getIsFollow() == 0){
                        httpSavefollow();
                    }else{
                        DialogPopup dialogPopup =
                                new DialogPopup(OtherPerInfoActivity.this,
                                        "是否取消关注",
                                        "我再想想",
                                        "确认",
                                        new DialogPopup.CancelClick() {
                                            @Override
                                            public void onCancelClick(DialogPopup popup) {
                                            }
                                        },
                                        new DialogPopup.ComitClick() {
                                            @Override
                                            public void onComitClick(DialogPopup popup) {
                                                popup.dismiss();
                                                httpSavefollow();
                                            }
                                        });

                        dialogPopup.showReveal();
                    }
                }else{
                    Intent intent4 = new Intent(OtherPerInfoActivity.this,EditInfoActivity.class);
                    startActivity(intent4);
                }
                break;


            case R.id.my_msg_tv://私信或设置
                // For another user this opens a one-to-one chat (TIMConversationType.C2C) keyed by
                // their user id and named after them; on one's own page it opens settings.
                if(userInfo.getIsMe().equals("0")){
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(userInfo.getUserId());
                    chatInfo.setChatName(userInfo.getUserName());
                    Intent intent2 = new Intent(OtherPerInfoActivity.this, ChatActivity.class);
                    intent2.putExtra("chat_info_vo",chatInfo);
                    startActivity(intent2);
                }else{
                    Intent intent5 = new Intent(OtherPerInfoActivity.this,SettingActivity.class);
                    startActivity(intent5);
                }

                break;

            case R.id.my_more_ib://更多
                if(userInfo.getIsMe().equals("0")){
                    // Integer.valueOf needs userId to be numeric text, or it throws
                    // NumberFormatException.
                    PopupUtils.showLaHeiPopup(OtherPerInfoActivity.this,"2",Integer.valueOf(userId));
                }else{
                    my_drawer_layout.openDrawer(Gravity.END);
                }
                break;

            case R.id.my_rule_ib://规则

                Intent intent4 = new Intent(OtherPerInfoActivity.this,MyRoleActivity.class);
                intent4.putExtra("userId",userId);
                startActivity(intent4);

                break;


            case R.id.my_rolue_oper_iv://属性变更

                // This is the same stored value that initUserRuleData used to show or hide the
                // button; values other than 1 and 2 do nothing.
                int roleType = (int)SPUtils.get(this,"linling_userRoles",0);

                if(roleType == 1){
                    httpProtectrole();
                }else if(roleType == 2){
                    httpReplacerole();
                }
                break;

            case R.id.my_rolue_desc_iv://属性说明

                Intent intent7 = new Intent(OtherPerInfoActivity.this,WebViewActivity.class);
                intent7.putExtra("title","属性说明");
                intent7.putExtra("url",userInfo.getRoleUrl());
                startActivity(intent7);

                break;

            case R.id.follow_cl:
                Intent followIntent = new Intent(OtherPerInfoActivity.this, FollowListActivity.class);
                followIntent.putExtra("otherUserId",userId);
                startActivity(followIntent);
                break;

            case R.id.fan_cl:
                Intent fanIntent = new Intent(OtherPerInfoActivity.this, FanListActivity.class);
                fanIntent.putExtra("otherUserId",userId);
                startActivity(fanIntent);
                break;
            case R.id.zan_cl:
                Intent zanIntent = new Intent(OtherPerInfoActivity.this, ZanListActivity.class);
                zanIntent.putExtra("otherUserId",userId);
                startActivity(zanIntent);
                break;

            // Copies the last 7 characters of the displayed text, which drops the "邻零号: " prefix
            // added in initUserData; for example, "邻零号: 1234567" copies "1234567". Text shorter
            // than 7 characters makes substring throw.
            case R.id.linling_num_tv: //复制邻零号
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String text = linling_num_tv.getText().toString();
                // 只把号码末尾部分放到系统剪贴板里
                cm.setText(text.substring(text.length()-7,text.length()));
                ToastUtils.ToastMessage(this,"已复制到剪切板");
                break;

            // A tap on the drawer or on its navigation view closes the drawer.
            case R.id.my_drawer_layout:
            case R.id.my_nav_view:
                my_drawer_layout.closeDrawer(Gravity.END);
                break;
        }
    }

    /**
     * Sends the opposite of the current isFollow state. On success it flips isFollow and the icon
     * locally without refetching the profile. It returns early if there is no profile.
     */
    private void httpSavefollow() {
        if(userInfo == null){
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("beiUserId",userInfo.getUserId());
        if(userInfo.getIsFollow() == 1){
            map.put("isStatus","1");//1取消，0关注
        }else{
            map.put("isStatus","0");//1取消，0关注
        }
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity", json);
                _ResponseVo res = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo resVo = res.getRes_hd();
                String resCode = resVo.getRes_code();
                if(resCode.equals("1")){
                    if(userInfo.getIsFollow() == 1){
                        userInfo.setIsFollow(0);
                        // my_follow_tv may be null here, because the response can arrive after
                        // unbind.
                        if(my_follow_tv != null){
                            my_follow_tv.setImageResource(R.mipmap.my_folow_add);
                        }

                        ToastShow("取消关注成功");
                    }else{
                        userInfo.setIsFollow(1);
                        if(my_follow_tv != null){
                            my_follow_tv.setImageResource(R.mipmap.my_follow_added);
                        }
                        ToastShow("关注成功");
                    }

                }else{
                    ToastUtils.ToastMessage(OtherPerInfoActivity.this,resVo.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }



    /**
     * The handler is created with the activity on the main thread, so protTimeRun runs there and
     * may touch views.
     */
    private Handler handler = new Handler();
    private Runnable protTimeRun = new Runnable() {
        @Override
        public void run() {
            // Reads rolueInfoVo on every tick, so a later role query changes the end time the
            // countdown uses.
            my_protect_time_tv.setText(CalendarUtil.get_protect_time(rolueInfoVo.getEndTimeStr()));
            handler.postDelayed(protTimeRun,1000);
        }
    };


    /**
     * Consumes every menu item without acting on it; drawer actions come from the row click
     * handlers instead.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return true;
    }

    /**
     * The banner auto-plays between onResume and onStop. A current video player is resumed here
     * and paused in onPause; the cast expects it to be a JcVideoPlayerDymic.
     */
    @Override
    public void onResume() {
        super.onResume();
        banner_1.startAutoPlay();
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            ((JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd()).resume();
        }
    }

    /**
     * 视频暂停对应设置成暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            ((JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd()).pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        banner_1.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is removed first so no more ticks are posted. Then the views are unbound,
        // the EventBus registration from initView is removed, and all video players are released.
        handler.removeCallbacks(protTimeRun);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        JCVideoPlayer.releaseAllVideos();
    }
}
