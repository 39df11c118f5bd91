/*
 * Shows the user's current position, reports it to the server, and displays the returned distance,
 * avatar and home-or-out background, plus a share popup. initView binds the views, asks for
 * location permission, takes the application-wide location service and calls showLocPopup.
 * showLocPopup fetches the profile avatar, starts locating if system location is on, and otherwise
 * offers a dialog that opens the system location settings. Each location fix is cached in shared
 * preferences and, once ableLoc is set, uploaded by httpLocation, whose success hides the progress
 * overlay, renders the result through initUserLoc and loads share content if it is still missing.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.location.LocRankListActivity;
import com.garvorix.zhangqiu.activity.home.location.LocSamDisActivity;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.LocShareVo;
import com.garvorix.zhangqiu.model.response.LocVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogContetPopup;
import com.garvorix.zhangqiu.view.popup.LocSharePopup;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 实时定位
 */
public class LocFragment extends BaseFragment {

    @Bind(R.id.loc_iv)
    ImageView loc_iv;
    @Bind(R.id.loc_pho_dis_iv)
    ImageView loc_pho_dis_iv;
    @Bind(R.id.loc_dist_tv)
    TextView loc_dist_tv;
    @Bind(R.id.loc_pho_iv)
    ImageView loc_pho_iv;
    @Bind(R.id.out_iv)
    ImageView out_iv;
    @Bind(R.id.loc_share_iv)
    ImageView loc_share_iv;
    @Bind(R.id.loc_found_ib)
    ImageButton loc_found_ib;
    @Bind(R.id.loc_pank_ib)
    ImageButton loc_pank_ib;
    @Bind(R.id.loc_bom_cl)
    ConstraintLayout loc_bom_cl;
    @Bind(R.id.loc_cl)
    ConstraintLayout loc_cl;

    @Bind(R.id.loc_pro_iv)
    ImageView loc_pro_iv;
    @Bind(R.id.loc_pro_pho_iv)
    ImageView loc_pro_pho_iv;

    /**
     * Coordinates kept as strings: they start from the cached preference values and are replaced
     * on every fix.
     */
    private String lat, longit;

    // 权限
    String[] permissions = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Shared instance taken from the application in initLocation; it must be set before
     * showLocPopup runs, or locating is skipped and the settings dialog is shown.
     */
    private LocationService locationService;
    BDLocation location;
    /**
     * Called by the location service for each fix; it caches the fix, uploads it when allowed,
     * then stops the service a second later.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation newLocation) {
            lat = String.valueOf(newLocation.getLatitude());
            longit = String.valueOf(newLocation.getLongitude());
            location = newLocation;
            //返回定位详细信息
            if (!StringUtils.isBlank(location.getLocationDescribe()))
                district = location.getLocationDescribe();
            else
                district = location.getAddrStr();

            // These keys are read back in initArgs, so the next launch can upload the last known
            // position before a new fix arrives.
            SPUtils.put(getContext(), "linling_dist", district);
            SPUtils.put(getContext(), "linling_earthLat", String.valueOf(lat));
            SPUtils.put(getContext(), "linling_earthLng", String.valueOf(longit));
            // ableLoc is only set once locating has been started from showLocPopup or after
            // returning from settings.
            if (ableLoc)
                httpLocation();
            // Stopping one second after a fix makes locating a short one-time run rather than
            // continuous tracking.
            loc_bom_cl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationService.stop();
                }
            }, 1000);
        }

    };
    /**
     * Gate for uploading from the listener; it is never reset to false once set.
     */
    private boolean ableLoc = false;

    /**
     * Last server result for this position; the "found" button does nothing while it is still
     * null.
     */
    private LocVo locVo;

    @Override
    protected void initArgs(Bundle bundle) {
        // Falls back to empty strings when nothing is cached, which httpLocation treats as no
        // position.
        lat = (String) SPUtils.get(getContext(), "linling_earthLat", "");
        longit = (String) SPUtils.get(getContext(), "linling_earthLng", "");
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_loc);
        // Binding must come before showLocPopup, which touches loc_cl, loc_pro_iv and loc_bom_cl.
        ButterKnife.bind(this, mView);

        reqPermission();
        // Runs before permission is granted too, so locationService is set by the time
        // showLocPopup checks it.
        initLocation();

        showLocPopup();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops locating; showing again clears the share content so it is fetched fresh and
        // reruns the whole start-up sequence.
        if (hidden){
            if (locationService != null)
                locationService.stop();
        }else {
            locShareVo = null;
            showLocPopup();
        }
    }

    public void reqPermission() {
        // Runtime permission requests exist only from API 23; earlier versions grant location at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            //检查权限
            PermissionGen.needPermission(getActivity(), 100, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated for request code
        // 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    /**
     * Re-fetches the location service after permission is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        //执行相应权限申请成功的Function
        initLocation();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        //执行相应权限申请失败的Function
    }

    public void showLocPopup(){

        // The avatar is requested every time, whether or not location is available.
        httpOperInfo();
        DialogContetPopup dilog = new DialogContetPopup(getContext(), "当前未开启定位,无法获取相关信息", "您可在设置-隐私-定位服务-开启定位服务", "取消", "去开启",
                new DialogContetPopup.CancelClick() {
                    @Override
                    public void onCancelClick(DialogContetPopup popup) {
                    }
                }, new DialogContetPopup.ComitClick() {
            @Override
            public void onComitClick(DialogContetPopup popup) {
                popup.dismiss();
                // Uploads whatever cached position exists before leaving for the settings screen.
                httpLocation();
                initShare();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 887 is matched in onActivityResult to start locating once the user
                // returns.
                startActivityForResult(intent, 887);
            }
        });

        // Locating starts only when system location is enabled and the service has been obtained;
        // otherwise the settings dialog is shown.
        if (LocationService.isLocServiceEnable(getContext()) && (locationService != null)){

            ableLoc = true;
            locationService.registerListener(locListener);
            locationService.start();
            // Registers and starts a second time a second later.
            loc_bom_cl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ableLoc = true;
                    locationService.registerListener(locListener);
                    locationService.start();
                }
            }, 1000);

            // Uploads the cached or previous position at once, without waiting for a new fix.
            httpLocation();
            initShare();
        }else {
            dilog.showReveal();
        }

        // The overlay with the progress animation stays visible until an upload succeeds or fails.
        loc_cl.setVisibility(View.VISIBLE);
        // Posting defers creating and starting the frame animation until the view has been laid
        // out.
        loc_pro_iv.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loc_pro_anim);
                loc_pro_iv.setBackground(animationDrawable);
                animationDrawable.start();
            }
        });
    }

    /**
     * 请求用户信息
     */
    private void httpOperInfo() {

        // The user id comes from preferences and defaults to an empty string when none is stored.
        Map<String, Object> obj = new HashMap<>();
        obj.put("userId", SPUtils.get(getContext(), "operId", ""));
        HttpUtils.okPost(getContext(), Constants.URL_USER_OPERINFO, obj, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment", json);
                _ResponseVo _responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // A response code of "1" means success; any other code shows the server's message
                // as a toast.
                if (res_hd.getRes_code().equals("1")){
                    UserVo userVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(),UserVo.class);
                    UserInfoVo user = userVo.getUser();
                    Glide.with(getContext()).load(user.getIcoImg())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(loc_pro_pho_iv);
                }else {
                    ToastUtils.ToastMessage(getContext(),res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the location settings screen, locating starts after a one-second delay.
        if (requestCode == 887){
            loc_bom_cl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ableLoc = true;
                    locationService.registerListener(locListener);
                    locationService.start();
                }
            }, 1000);
        }
    }

    @Override
    protected void initData() {

    }

    public void initLocation(){
        // Stopping right after fetching makes sure locating runs only when showLocPopup or the
        // settings return starts it.
        locationService = BaseApplication.getContext().locationService;

        //获取locationservice实例后先停止定位
        locationService.stop();
    }

    private void httpLocation() {

        Map<String, Object> obj = new HashMap<>();
        // Prefers the live fix; otherwise parses the cached strings, and with neither there is
        // nothing to send.
        if (location != null){
            obj.put("lat", location.getLatitude());
            obj.put("lng", location.getLongitude());
        } else {
            if (!StringUtils.isBlank(lat) && !StringUtils.isBlank(longit)){
                obj.put("lat", Double.valueOf(lat));
                obj.put("lng", Double.valueOf(longit));
            }else {
                return;
            }
        }

        // Both branches store boxed Double values, so these casts hold; with a live fix of 36.7
        // and 117.5 both values are sent.
        double lat = (Double) obj.get("lat");
        double lng = (Double) obj.get("lng");
        // A position of exactly 0,0 is taken as no fix and is not uploaded.
        if (lat == 0 && lng == 0)
            return;
        HttpUtils.okPost(getActivity(), Constants.URL_LOCATIONUSER_SAVE, obj, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("LocFragment", json);
                _ResponseVo _responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")){
                    loc_cl.setVisibility(View.GONE);
                    // The cast relies on showLocPopup having already set an AnimationDrawable as
                    // the background.
                    AnimationDrawable anim = (AnimationDrawable) loc_pro_iv.getBackground();
                    anim.stop();
                    locVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(),LocVo.class);
                    initUserLoc();
                    // Share content is fetched here only when no earlier request has filled it.
                    if (locShareVo == null)
                        initShare();
                }else {
                    ToastUtils.ToastMessage(getActivity(),res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loc_cl.setVisibility(View.GONE);
                if (loc_pro_iv.getBackground() instanceof AnimationDrawable)
                    ((AnimationDrawable) loc_pro_iv.getBackground()).stop();
                ToastShow("定位信息上传失败");
            }
        });
    }

    /**
     * Filled by initShare and cleared when the fragment is shown again; share refuses to open
     * while it is null.
     */
    private LocShareVo locShareVo = null;
    private void initShare() {

        // The request sends no parameters.
        HashMap<String,Object> parm = new HashMap<>();
        HttpUtils.okPost(getActivity(), Constants.URL_LOCATIONUSER_SHARECONTEXT, parm, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("LocFragment", json);
                _ResponseVo _responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")){
                    locShareVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(),LocShareVo.class);
                }else {
                    ToastUtils.ToastMessage(getActivity(),res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    public void share(){
        // Sharing needs a live fix from this session, not just cached coordinates, and loaded
        // share content.
        if (location == null){
            ToastShow("未定位");
            return;
        }
        if (locShareVo == null){
            ToastShow("正在生成分享图片，请稍后");
            return;
        }
        new LocSharePopup(getActivity(), new LocSharePopup.LiveCommentSendClick() {
            @Override
            public void onSendClick(LocSharePopup popup, View content,int platform) {
            }

        },locShareVo).showReveal();
    }

    public void initUserLoc() {
        try {
            // Image load errors are caught so the distance text and background below are still
            // set.
            Glide.with( BaseApplication.getContext()).load(locVo.getIcoImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(loc_pho_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Distance is divided by 1000 for display in kilometres: a distance of 2500 shows as 2.5
        // KM.
        loc_dist_tv.setText(Html.fromHtml("距离" + locVo.getAreaName() + " <font color='#2BD2C4'><big>" + (locVo.getDistance() / 1000f) + "</big></font> KM"));
        // isHome为"1"时显示在家背景，否则显示在外背景
        if (locVo.getIsHome().equals("1")) {
            out_iv.setBackground(getResources().getDrawable(R.mipmap.loc_home_bg));
        } else {
            out_iv.setBackground(getResources().getDrawable(R.mipmap.loc_out_bg));
        }
    }

    @OnClick({R.id.loc_found_ib, R.id.loc_pank_ib,R.id.loc_share_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.loc_found_ib:
                // The "found" screen opens only after a successful upload has produced locVo.
                if (locVo == null)
                    return;
                startActivity(new Intent(getContext(), LocSamDisActivity.class));
                break;
            case R.id.loc_pank_ib:
                // 排行榜
                startActivity(new Intent(getContext(), LocRankListActivity.class));
                break;
            case R.id.loc_share_iv:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The listener is removed before stopping, so a late fix does not reach the destroyed
        // views.
        locationService.unregisterListener(locListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }

}
