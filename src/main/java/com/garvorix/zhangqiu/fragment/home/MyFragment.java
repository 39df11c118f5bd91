/*
 * Builds and drives a profile screen: follow, fan and like counts, name, id, badges, a role card
 * with a live countdown, a banner carousel and a two-tab area that hosts child fragments inside
 * my_content. User data first comes from JSON cached in shared preferences. It is refreshed from
 * the server by httpOperInfo on resume, when the fragment is shown again and on any UserInfoVo
 * event. That request's success starts httpQuerymyroles, which fills the role card. The vertical
 * offset of msg_sv decides whether pull-to-refresh is enabled, whether the top bar shows and
 * whether the child lists may scroll themselves. Views must be bound before any method that
 * touches them runs, and the first child fragment must exist before the scroll listeners fire.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.msg.FanListActivity;
import com.garvorix.zhangqiu.activity.home.msg.FollowListActivity;
import com.garvorix.zhangqiu.activity.home.msg.ZanListActivity;
import com.garvorix.zhangqiu.activity.home.person.EditInfoActivity;
import com.garvorix.zhangqiu.activity.home.person.MyRoleActivity;
import com.garvorix.zhangqiu.activity.home.person.SettingActivity;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.fragment.my.MyDymicFragment;
import com.garvorix.zhangqiu.fragment.my.MyGoodsFragment;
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
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.popup.RoleChagePopup;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener {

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
    @Bind(R.id.my_follow_tv)
    ImageView my_follow_tv;
    @Bind(R.id.my_msg_tv)
    ImageView my_msg_tv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.linling_num_tv)
    TextView linling_num_tv;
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

    /**
     * Child manager hosting the two tab fragments. The children are created lazily and then kept
     * and toggled with hide and show, never replaced.
     */
    private FragmentManager mFragmentManager;
    private MyDymicFragment myDymicFragment;
    private MyGoodsFragment myGoodsFragment;

    /**
     * Top margin given to msg_sv when my_pull_ib collapses the area; 0 restores the normal
     * position.
     */
    private int msgMarMaxTop = 0;
    /**
     * True while the area is collapsed; each tap on my_pull_ib flips it.
     */
    private boolean isColl = false;
    /**
     * Selected tab: 1 means myDymicFragment and 2 means myGoodsFragment. The refresh listener
     * reads it to pick which child to refresh.
     */
    private int nowPage = 1;

    /**
     * bannList and bannImgList are parallel lists: index i of bannImgList is the image of
     * bannList.get(i). The banner click handler depends on both sharing one position.
     */
    private ArrayList<BannerVo> bannList = new ArrayList<>();
    private ArrayList<String> bannImgList = new ArrayList<>();
    /**
     * Starts from the cached JSON, then is replaced by each successful user query. initUserData,
     * the role requests and several click cases dereference it.
     */
    private UserInfoVo userInfo;
    /**
     * Stays null until httpQuerymyroles succeeds. httpReplacerole and protTimeRun read it, so they
     * only work after that.
     */
    private RolueInfoVo rolueInfoVo;

    /**
     * Runs protTimeRun, which reposts itself through this handler once a second.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflates the layout and binds the @Bind fields; every statement below needs those
        // fields.
        setContentView(R.layout.fragment_my);
        ButterKnife.bind(this, mView);
        // Registration is undone in onDestroyView; without that pairing, events would keep
        // reaching a fragment whose views are gone.
        EventBus.getDefault().register(this);
        back_iv.setOnClickListener(this);
        my_rule_ib.setOnClickListener(this);
        my_pull_ib.setOnClickListener(this);
        my_follow_tv.setOnClickListener(this);
        my_msg_tv.setOnClickListener(this);
        my_more_ib.setOnClickListener(this);
        more_ib.setOnClickListener(this);

        my_rolue_desc_iv.setOnClickListener(this);
        my_rolue_oper_iv.setOnClickListener(this);

        follow_cl.setOnClickListener(this);
        fan_cl.setOnClickListener(this);
        zan_cl.setOnClickListener(this);

        linling_num_tv.setOnClickListener(this);

        // setIndexFragment must run before initScrollView: the scroll and refresh listeners call
        // myDymicFragment without a null check, and only this call creates it.
        mFragmentManager = getChildFragmentManager();
        setIndexFragment(nowPage);
        initScrollView();
        initTab();

    }

    @Subscribe
    public void getUserInfo(UserInfoVo userInfoVo) {
        // The event's payload is ignored, so any posted UserInfoVo triggers a fresh server fetch.
        // The handler runs on the posting thread, EventBus's default mode.
        httpOperInfo();
    }

    public void initConHeig() {
        // The cast requires my_content's parent to be a LinearLayout. Giving the content the full
        // screen height lets a child list fill the page once the header has scrolled away.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) my_content.getLayoutParams();
        layoutParams.height = getScrnHeight();
        my_content.setLayoutParams(layoutParams);
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }


    private boolean isFirstLoad = true;

    public void initScrollView() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; only the visible child is asked to reload, and
                // myGoodsFragment is refreshed only once tab 2 has been opened.
                dymic_srl.setRefreshing(false);
                if (nowPage == 1) {
                    myDymicFragment.refresh();
                } else if (nowPage == 2) {
                    myGoodsFragment.refresh();
                }
            }
        });

        // Global layout fires on every layout pass, so isFirstLoad limits the work to the first
        // pass, when sizes are known.
        msg_sv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isFirstLoad) {
                            if (my_pho_iv != null) {
                                msgMarMaxTop = 0;
                            }
                            initConHeig();
                            isFirstLoad = false;
                        }
                    }
                }
        );


        msg_sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                Log.d("devuser", "msg_sv.getScrollY() ===  " + msg_sv.getScrollY() + "    i1 ===  " + i1 + "   i2 ===  " + i2 + "   i3 ===  " + i3 + "\n");
                // Pull-to-refresh is allowed only at scroll offset 0. Lower down, a downward drag
                // scrolls the page instead of starting a refresh.
                if (msg_sv.getScrollY() == 0) {
                    dymic_srl.setEnabled(true);
                } else {
                    dymic_srl.setEnabled(false);
                }

                // The top bar disappears once the page scrolls past the y100 dimension and comes
                // back above it.
                if (msg_sv.getScrollY() > getResources().getDimensionPixelSize(R.dimen.y100)) {
                    most_top_cl.setVisibility(View.GONE);
                } else {
                    most_top_cl.setVisibility(View.VISIBLE);
                }

                // The children's own lists may scroll only after the header has almost left the
                // screen. For example, with a 600px header and y80 = 80px, child scrolling turns
                // on past scrollY 520; before that the outer scroll view takes the gesture.
                // myGoodsFragment stays null until tab 2 is first chosen, hence the check.
                if (msg_sv.getScrollY() > (msg_user_top_cl.getHeight() - getResources().getDimensionPixelSize(R.dimen.y80))) {
                    myDymicFragment.setRvEnable(true);
                    if (myGoodsFragment != null) {
                        myGoodsFragment.setRvEnable(true);
                    }

                } else {
                    myDymicFragment.setRvEnable(false);
                    if (myGoodsFragment != null) {
                        myGoodsFragment.setRvEnable(false);
                    }
                }


            }
        });
    }


    @Override
    protected void initData() {

        // The default argument is used when no cached user is stored. initUserData dereferences
        // userInfo right away, so the cache must hold a valid user.
        userInfo = JsonUtil.getObject((String) SPUtils.get(getActivity(), "linling_userInfoData", ""), UserInfoVo.class);
        initUserData();

        // Banner images are fetched on every data init as well as on every re-show.
        httpBannerList();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding tells only myDymicFragment that it is no longer visible. Showing redraws from the
        // cached userInfo first, then requests fresh user info and banners.
        if (hidden) {
            if (myDymicFragment != null)
                myDymicFragment.setUserVisibleHint(false);

        } else {
            initUserData();
            httpOperInfo();
            httpBannerList();

            if (myDymicFragment != null)
                myDymicFragment.setUserVisibleHint(true);

            if (myGoodsFragment != null)
                myGoodsFragment.setUserVisibleHint(true);

        }
    }

    public void scrollIdle() {
        if (msg_sv != null) {
            // Posted with a 2 ms delay instead of scrolling directly, so the scroll runs after
            // work already queued for the view, such as a pending layout.
            msg_sv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    msg_sv.scrollTo(0, 0);
                }
            }, 2);
        }
    }

    /**
     * 查询用户基本信息
     */
    private void httpOperInfo() {
        // The user id is read from preferences key operId, so the request works before userInfo
        // has been loaded from the server.
        Map<String, Object> version_map = new HashMap<>();
        version_map.put("userId", SPUtils.get(getActivity(), "operId", ""));
        HttpUtils.okPost(getActivity(), Constants.URL_USER_OPERINFO, version_map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo vo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo vo_hd = vo.getRes_hd();
                // Response code "1" means success. Any other code shows the server's message, and
                // transport errors in onError leave the shown data unchanged.
                if (vo_hd.getRes_code().equals("1")) {

                    UserVo rspVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), UserVo.class);
                    // userInfo must be replaced before httpQuerymyroles runs, because that request
                    // reads the id from it.
                    userInfo = rspVo.getUser();
                    initUserData();
                    httpQuerymyroles();
                } else {
                    ToastUtils.ToastMessage(getActivity(), vo_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 查询用户当前角色
     */
    private void httpQuerymyroles() {
        Map<String, Object> version_map = new HashMap<>();
        // The role query uses the id from userInfo, unlike httpOperInfo, which uses the stored
        // operId.
        version_map.put("userId", userInfo.getUserId());
        HttpUtils.okPost(getActivity(), Constants.URL_USERROLESRECORD_QUERYMYROLES, version_map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo vo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo vo_hd = vo.getRes_hd();
                if (vo_hd.getRes_code().equals("1")) {

                    UserRolueVo rspVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), UserRolueVo.class);
                    // initUserRuleData reads both rolueInfoVo and userInfo, so this assignment
                    // must come first.
                    rolueInfoVo = rspVo.getUser();
                    initUserRuleData();
                } else {
                    ToastUtils.ToastMessage(getActivity(), vo_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 更换角色
     */
    private void httpReplacerole() {
        // The old role is captured before the request because the success path calls
        // httpQuerymyroles, which later overwrites rolueInfoVo. The popup needs the before and
        // after values.
        final String oldRole = String.valueOf(rolueInfoVo.getUserRoles());
        Map<String, Object> version_map = new HashMap<>();
        version_map.put("userId", userInfo.getUserId());
        HttpUtils.okPost(getActivity(), Constants.URL_USERROLESRECORD_REPLACEROLE, version_map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo vo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo vo_hd = vo.getRes_hd();
                if (vo_hd.getRes_code().equals("1")) {
                    // The role card reload is sent before the popup is built, so it still happens
                    // if reading the new role fails below.
                    httpQuerymyroles();

                    int userRoles = 0;
                    try {
                        Gson gson = JsonUtil.getGson();
                        // res_bd is already-parsed data, so it is serialised back to JSON to read
                        // the integer userRoles. If the key is missing or not a number, the
                        // exception is caught, printed, and no popup appears.
                        JSONObject json = new JSONObject(gson.toJson(vo.getRes_bd()));
                        userRoles = json.getInt("userRoles");
                        RoleChagePopup popup = new RoleChagePopup(getContext(), userInfo.getUserSex(), oldRole, String.valueOf(userRoles));
                        popup.showReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ToastUtils.ToastMessage(getActivity(), vo_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 保护角色
     */

    private void httpProtectrole() {
        Map<String, Object> version_map = new HashMap<>();
        version_map.put("userId", userInfo.getUserId());
        // On success the role card is re-queried. If the server then reports isProect "1",
        // initUserRuleData shows the protected state and restarts the countdown.
        HttpUtils.okPost(getActivity(), Constants.URL_USERROLESRECORD_PROTECTROLE, version_map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo vo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo vo_hd = vo.getRes_hd();
                if (vo_hd.getRes_code().equals("1")) {
                    httpQuerymyroles();
                } else {
                    ToastUtils.ToastMessage(getActivity(), vo_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Held for the banner click handler, which takes each item's id from this list by position.
     */
    private BannerListVo bannerListVo;

    private void httpBannerList() {
        Map<String, Object> version_map = new HashMap<>();
        // banType "1" picks which banner set the server returns.
        version_map.put("banType", "1");
        HttpUtils.okPost(getActivity(), Constants.URL_BANNER_BANNERLIST, version_map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo vo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo vo_hd = vo.getRes_hd();
                if (vo_hd.getRes_code().equals("1")) {

                    bannerListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), BannerListVo.class);

                    // Both lists are cleared before refilling, so repeated loads (initData, each
                    // re-show) replace the banners instead of appending duplicates.
                    bannList.clear();
                    bannImgList.clear();
                    bannList.addAll(bannerListVo.getList());
                    for (int i = 0; i < bannList.size(); i++) {
                        bannImgList.add(bannList.get(i).getWebImgUrl());
                    }

                    // initBanner gets the image list in the same order as bannList, which keeps
                    // clicks pointing at the right item.
                    initBanner();
                } else {
                    ToastUtils.ToastMessage(getActivity(), vo_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    public void initUserData() {
        // Appending "" turns the numeric counts into text; setText with an int would be read as a
        // resource id.
        fan_val_tv.setText(userInfo.getCountFans() + "");
        my_zan_val_tv.setText(userInfo.getCountZan() + "");
        follow_val_tv.setText(userInfo.getCountFollow() + "");
        name_tv.setText(userInfo.getUserName());
        linling_num_tv.setText("邻零号: " + userInfo.getUserId());

        String sexAgeImg;
        // Sex "1" picks the first badge set; a blank value or any other value falls to the second.
        // The file name joins a sex prefix with the age, so age 25 and sex "1" load 1-25.png from
        // the first set.
        if (!StringUtils.isBlank(userInfo.getUserSex()) && userInfo.getUserSex().equals("1")) {
            sexAgeImg = "https://img.example/ageSex/male/1-" + userInfo.getAge() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(sexAgeImg)
                    .into(age_sex_tv);
        } else {
            sexAgeImg = "https://img.example/ageSex/female/2-" + userInfo.getAge() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(sexAgeImg)
                    .into(age_sex_tv);
        }

        String areaId;
        // realAreaId 1 picks one area badge, and any other value picks the other.
        if (userInfo.getRealAreaId() == 1) {
            areaId = "https://img.example/ageSex/areaId/local.png";
        } else {
            areaId = "https://img.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(BaseApplication.getContext())
                .load(areaId)
                .into(area_tv);


        city_tv.setText(userInfo.getCity());
        // The city view is hidden when the city is blank. Its text is set first either way.
        if (!StringUtils.isBlank(userInfo.getCity())) {
            city_tv.setVisibility(View.VISIBLE);
        } else {
            city_tv.setVisibility(View.GONE);
        }

        // Visibility follows whether the distance description is blank. The text is written even
        // when the view is hidden.
        if (!StringUtils.isBlank(userInfo.getDistDesc())) {
            distance_tv.setVisibility(View.VISIBLE);
        } else {
            distance_tv.setVisibility(View.GONE);
        }
        distance_tv.setText("离家" + userInfo.getDistDesc());


        // The role number is turned into text and mapped to an image source by
        // UserUtil.getUserRoles, then cropped to a circle like the avatar below.
        Glide.with(BaseApplication.getContext())
                .load(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles())))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(my_pro_iv);

        Glide.with(BaseApplication.getContext())
                .load(userInfo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(my_pho_iv);
        // isMe "0" shows the follow and message icons and puts more_ib in place of my_more_ib. Any
        // other value shows the edit and settings icons with my_more_ib.
        if (userInfo.getIsMe().equals("0")) {
            my_follow_tv.setImageResource(R.mipmap.my_folow_add);
            my_msg_tv.setImageResource(R.mipmap.my_post_msg);
            my_more_ib.setVisibility(View.GONE);
            more_ib.setVisibility(View.VISIBLE);
        } else {
            my_follow_tv.setImageResource(R.mipmap.my_edit_btn);
            my_msg_tv.setImageResource(R.mipmap.my_set_btn);
            my_more_ib.setVisibility(View.VISIBLE);
            more_ib.setVisibility(View.GONE);
        }
    }

    public void initUserRuleData() {
        Glide.with(BaseApplication.getContext())
                .load(UserUtil.getUserRoles(String.valueOf(rolueInfoVo.getUserRoles())))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(my_rol_iv);

        // The large card background depends on both the user's sex and the current role number.
        my_rol_big_iv.setBackground(getResources().getDrawable(UserUtil.getMyRoluBgArr(userInfo.getUserSex(), String.valueOf(rolueInfoVo.getUserRoles()))));

        String[] roles = getResources().getStringArray(R.array.user_rolue_arr);
        // The role number indexes the role string array from 1: role 1 reads roles[0]. The number
        // must therefore lie between 1 and the array length.
        my_rolue_til_tv.setText("当前属性: " + roles[rolueInfoVo.getUserRoles() - 1]);
        my_rolue_desc_tv.setText("属性技能: " + rolueInfoVo.getRoleContent());

        // The operation button follows the role cached in preferences, not rolueInfoVo, the same
        // value onClick uses, so the icon always matches the action. 1 shows the protect button, 2
        // shows the other action, and any other value hides it.
        int userRoles = (int) SPUtils.get(getContext(), "linling_userRoles", 0);
        if (userRoles == 1) {
            my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_prot_bg));
            my_rolue_oper_iv.setVisibility(View.VISIBLE);
        } else if (userRoles == 2) {
            my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_att));
            my_rolue_oper_iv.setVisibility(View.VISIBLE);
        } else {
            my_rolue_oper_iv.setVisibility(View.GONE);
        }


        // isProect "1" shows the protector avatar, the time text and the bottom marker. Otherwise
        // they become INVISIBLE, which keeps their space in the layout.
        if (rolueInfoVo.getIsProect().equals("1")) {
            Glide.with(BaseApplication.getContext())
                    .load(rolueInfoVo.getIcoImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(my_pho_in_iv);

            my_pho_in_iv.setVisibility(View.VISIBLE);
            my_protect_time_tv.setVisibility(View.VISIBLE);
            my_pho_in_bom_iv.setVisibility(View.VISIBLE);
            // keep a single countdown loop running
            handler.removeCallbacks(protTimeRun);
            handler.post(protTimeRun);
        } else {
            my_pho_in_iv.setVisibility(View.INVISIBLE);
            my_protect_time_tv.setVisibility(View.INVISIBLE);
            my_pho_in_bom_iv.setVisibility(View.INVISIBLE);
        }
    }

    public void initBanner() {
        try {
            // The second argument passes no tip texts, so only images are shown.
            banner_1.setData(bannImgList, null);
            banner_1.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object o, View view, final int position) {
                    // position indexes the same order as bannImgList and bannList, so image and
                    // click target always match.
                    Glide.with(BaseApplication.getContext())
                            .load(bannImgList.get(position))
                            .into((ImageView) view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            ActiveVo vo = new ActiveVo();
                            // The id is read from bannerListVo's list, which holds the same items
                            // as bannList until the next successful load.
                            vo.setId(bannerListVo.getList().get(position).getId());

                            Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                            mIntent.putExtra("title", bannList.get(position).getBanTitle());

                            String url = bannList.get(position).getHtmlUrl();
                            // When isLogin is "1", the user id is appended as a query parameter:
                            // for example, htmlUrl "page" and user id 42 give "page?userId=42".
                            // Otherwise the URL is passed unchanged.
                            mIntent.putExtra("url", bannList.get(position).getIsLogin().equals("1") ? url += "?userId=" + userInfo.getUserId() : url);
                            mIntent.putExtra("right", "share");
                            mIntent.putExtra("ActiveVo", vo);
                            startActivity(mIntent);
                        }
                    });
                }
            });
            banner_1.setPageTransformer(Transformer.Default);
            // Each page change animates over 1000 ms.
            banner_1.setPageChangeDuration(1000);
        } catch (Exception e) {
            // Any setup error is printed and the banner keeps whatever data it had.
            e.printStackTrace();
        }
    }

    public void initTab() {
        String[] mTags = {"动态", "商品"};
        for (String tag : mTags) {
            my_tab.addTab(my_tab.newTab().setText(tag));
        }

        my_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab's text selects the page, so the labels in mTags and the case strings
                // must match exactly. A label not listed does nothing.
                switch (tab.getText().toString()) {
                    case "动态":
                        nowPage = 1;
                        // The scroll offset is saved before the child switch and restored 5 ms
                        // later, so changing the content under the scroll view does not move the
                        // header.
                        final int scrollY = msg_sv.getScrollY();
                        setIndexFragment(nowPage);
                        msg_sv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                msg_sv.scrollTo(0, scrollY);
                            }
                        }, 5);

                        break;
                    case "商品":
                        nowPage = 2;
                        setIndexFragment(nowPage);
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

        // Selecting the first tab puts the page state in line with nowPage's starting value of 1.
        my_tab.getTabAt(0).select();
    }


    private void setIndexFragment(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Both children are hidden first, so exactly the chosen child is visible afterwards. An
        // index other than 1 or 2 leaves all children hidden.
        hideFragments(transaction);
        switch (index) {
            case 1:
                if (myDymicFragment == null) {
                    myDymicFragment = new MyDymicFragment();
                    transaction.add(R.id.my_content, myDymicFragment);
                } else {
                    transaction.show(myDymicFragment);
                }
                break;
            case 2:
                if (myGoodsFragment == null) {
                    myGoodsFragment = new MyGoodsFragment();
                    transaction.add(R.id.my_content, myGoodsFragment);
                } else {
                    transaction.show(myGoodsFragment);
                }
                break;
        }

        // Allowing state loss lets the switch commit even after state has been saved. In that case
        // the change is dropped if the fragment is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    private void cleanFragment(FragmentTransaction transaction) {
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (myDymicFragment != null) {
            transaction.hide(myDymicFragment);
        }
        if (myGoodsFragment != null) {
            transaction.hide(myGoodsFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zan_cl:
                Intent zanIntent = new Intent(getContext(), ZanListActivity.class);
                // Each list gets this user's own stored operId as otherUserId, so it shows this
                // profile's follows, fans and likes.
                zanIntent.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId", ""));
                startActivity(zanIntent);
                break;
            case R.id.fan_cl:
                Intent fanIntent = new Intent(getContext(), FanListActivity.class);
                fanIntent.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId", ""));
                startActivity(fanIntent);
                break;
            case R.id.follow_cl:
                Intent followIntent = new Intent(getContext(), FollowListActivity.class);
                followIntent.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId", ""));

                startActivity(followIntent);
                break;
            case R.id.linling_num_tv:
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String clip = linling_num_tv.getText().toString();
                // Copies the last seven characters of the id label, on the assumption that the
                // text ends with a seven-character id. For a label ending "1234567", the clipboard
                // gets "1234567".
                cmb.setText(clip.substring(clip.length() - 7, clip.length()));
                ToastUtils.ToastMessage(getContext(), "已复制到剪切板");
                break;
            case R.id.my_rule_ib:
                Intent myroleMention = new Intent(getContext(), MyRoleActivity.class);
                myroleMention.putExtra("userId", userInfo.getUserId());
                startActivity(myroleMention);
                break;
            case R.id.my_rolue_oper_iv: //操作
                // The same cached role as initUserRuleData picks the action: 1 protects, 2
                // replaces, and any other value does nothing.
                int userRoles = (int) SPUtils.get(getContext(), "linling_userRoles", 0);
                if (userRoles == 1) {
                    httpProtectrole();
                } else if (userRoles == 2) {
                    httpReplacerole();
                }
                break;
            case R.id.my_pull_ib:
                // Collapsing sets msg_sv's top margin to msgMarMaxTop and hides the host
                // activity's bottom bar; expanding resets the margin to 0 and shows the bar. Both
                // branches require the host to be MainActivity.
                if (isColl) {
                    ConstraintLayout.LayoutParams msgLayoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
                    msgLayoutParams.topMargin = 0;
                    msg_sv.setLayoutParams(msgLayoutParams);
                    isColl = false;
                    my_pull_ib.setImageResource(R.mipmap.my_pull);

                    ((MainActivity) getActivity()).setmLLBottomVis();
                } else {
                    ConstraintLayout.LayoutParams msgLayoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
                    msgLayoutParams.topMargin = msgMarMaxTop;
                    msg_sv.setLayoutParams(msgLayoutParams);
                    isColl = true;
                    my_pull_ib.setImageResource(R.mipmap.my_up_bg);

                    ((MainActivity) getActivity()).setmLLBottomGone();
                }
                break;
            case R.id.my_follow_tv:
                //修改资料
                startActivity(new Intent(getActivity(), EditInfoActivity.class));
                break;
            case R.id.my_rolue_desc_iv:
                Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                mIntent.putExtra("title", "属性说明");
                // The page address comes from userInfo, so this needs a loaded user.
                mIntent.putExtra("url", userInfo.getRoleUrl());
                startActivity(mIntent);
                break;
            case R.id.my_more_ib:
                ((MainActivity) getActivity()).openDrawer();
                more_ib.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).openDrawer();
                    }
                }, 20);
                break;
            case R.id.my_msg_tv:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is refetched on every resume. Banner auto-play starts here and is stopped in
        // onStop, not onPause.
        httpOperInfo();
        banner_1.startAutoPlay();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner_1.stopAutoPlay();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view this method returns, which is the hierarchy the fragment
        // displays.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is stopped before unbinding. Otherwise the next tick would write to
        // my_protect_time_tv after its field had been set to null.
        handler.removeCallbacks(protTimeRun);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    private float lastY = 0, lastMove = 0;


    private Runnable protTimeRun = new Runnable() {
        @Override
        public void run() {
            // Each tick asks CalendarUtil for the remaining protection time until endTimeStr and
            // shows it, then reposts itself after 1000 ms. The loop continues until
            // removeCallbacks in onDestroyView or the restart in initUserRuleData.
            my_protect_time_tv.setText(CalendarUtil.get_protect_time(rolueInfoVo.getEndTimeStr()));
            handler.postDelayed(protTimeRun, 1000);
        }
    };
}
