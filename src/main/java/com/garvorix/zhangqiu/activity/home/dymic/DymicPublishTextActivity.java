/*
 * A screen for composing a text post. A content field with a length counter enables the publish
 * button, an optional topic is picked on CityListActivity and received back over EventBus, and an
 * optional location comes from the application's LocationService. State is shared between
 * callbacks: getCityVo fills cityVo, locListener fills lat, longit and location, and the
 * publish_open_iv toggle flips ableLoc and either starts a location fix or restores the last saved
 * one. httpSaveText reads all of this state when publish is pressed. EventBus registration happens
 * in initView and is released in onDestroy.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.KeyboardUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.SystemUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicCityVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DymicPublishTextActivity extends BaseActivity {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.publish_btn)
    TextView publish_btn;
    @Bind(R.id.content_et)
    EditText content_et;
    @Bind(R.id.limit_tv)
    TextView limit_tv;
    @Bind(R.id.publish_city_iv)
    ImageView publish_city_iv;
    @Bind(R.id.publish_city_tv)
    TextView publish_city_tv;
    /**
     * Stays null until a topic is picked; while null, the post is sent without a topicId.
     */
    private DymicCityVo cityVo;
    @Bind(R.id.publish_loc_iv)
    ImageView publish_loc_iv;
    @Bind(R.id.publish_dtl_addr_tv)
    TextView publish_dtl_addr_tv;
    @Bind(R.id.publish_open_iv)
    ImageView publish_open_iv;
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Latitude and longitude kept as strings; they hold whatever the last fix or the last
     * toggle-off left, and are sent unchanged.
     */
    String lat;
    String longit;
    BDLocation location;
    private LocationService locationService;
    /**
     * Handles a single fix: it stores the coordinates, stops the service, dismisses the progress
     * dialog shown when the toggle turned on, then saves and displays the address.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            lat = location.getLatitude() + "";
            longit = location.getLongitude() + "";

            DymicPublishTextActivity.this.location = location;
            locationService.stop();
            SYSDiaLogUtils.dismissProgress();

            // Uses the location description when it is non-blank and falls back to the address
            // string otherwise.
            String add = StringUtils.isBlank(DymicPublishTextActivity.this.location.getLocationDescribe()) ?
                    DymicPublishTextActivity.this.location.getAddrStr() : DymicPublishTextActivity.this.location.getLocationDescribe();
            // Saves the address and coordinates to shared preferences; turning the toggle off
            // later reads these same three keys back.
            SPUtils.put(DymicPublishTextActivity.this, "linling_dist", add);
            SPUtils.put(DymicPublishTextActivity.this, "linling_earthLat", String.valueOf(lat));
            SPUtils.put(DymicPublishTextActivity.this, "linling_earthLng", String.valueOf(longit));
            publish_dtl_addr_tv.setText(add);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives the DymicCityVo that CityListActivity posts when a row is tapped. With the default
     * posting mode it runs on that tapping thread, so it can set the label directly.
     */
    @Subscribe
    public void getCityVo(DymicCityVo cityVo) {
        publish_city_tv.setText(cityVo.getTownTitle());
        this.cityVo = cityVo;
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_publish_text);
        ButterKnife.bind(this);
        // Registration lets getCityVo receive the picked topic while this screen sits behind
        // CityListActivity.
        EventBus.getDefault().register(this);
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length out of 200; this watcher does not shorten
                // the input.
                limit_tv.setText(content_et.getText().toString().length() + "/200");
                // An empty field disables publishing and swaps to the inactive background; any
                // text restores both.
                if (content_et.getText().toString().length() == 0) {
                    publish_btn.setEnabled(false);
                    publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                } else {
                    publish_btn.setEnabled(true);
                    publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                }
            }
        });
        content_et.setFocusable(true);
        content_et.setFocusableInTouchMode(true);
        // The keyboard request is delayed 50 ms and posted to the field, so it runs after the view
        // has been attached and given focus.
        content_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(content_et);
            }
        }, 50);
        // initLocation only reads the shared service reference, so it does not depend on the
        // permission being granted.
        reqPermission();
        initLocation();
    }

    public void initLocation() {
        // Only takes the application-wide service; the listener is registered later, when the
        // location toggle turns on.
        locationService = BaseApplication.getContext().locationService;
    }

    public void reqPermission() {
        // Runtime permission prompts exist only from API 23 (M); older versions get nothing
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the annotated method that matches
        // request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // Fetches the service reference again once permission is granted.
        initLocation();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
    }

    @OnClick({R.id.cancel_tv, R.id.publish_btn, R.id.publish_city_iv, R.id.publish_city_tv, R.id.publish_open_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.publish_btn:
                httpSaveText();
                break;
            case R.id.publish_city_iv:
            case R.id.publish_city_tv:
                // The picked topic comes back through EventBus to getCityVo, not as an activity
                // result.
                startActivity(new Intent(this, CityListActivity.class));
                break;
            case R.id.publish_open_iv:
                // Turning the toggle off discards the current fix and shows the last saved address
                // and coordinates from preferences instead.
                if (ableLoc) {
                    ableLoc = false;
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_nor);
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_nor);

                    locationService.unregisterListener(locListener);
                    locationService.stop();
                    location = null;
                    lat = "";
                    longit = "";
                    String add = (String) SPUtils.get(DymicPublishTextActivity.this, "linling_dist", "");
                    // lat and longit were just cleared, so if nothing was saved they stay at those
                    // cleared values.
                    lat = (String) SPUtils.get(DymicPublishTextActivity.this, "linling_earthLat", String.valueOf(lat));
                    longit = (String) SPUtils.get(DymicPublishTextActivity.this, "linling_earthLng", String.valueOf(longit));
                    publish_dtl_addr_tv.setText(add);
                    SYSDiaLogUtils.dismissProgress();
                } else {
                    // Turning the toggle on registers locListener, starts the service and shows a
                    // progress dialog that locListener dismisses on the first fix.
                    ableLoc = true;
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_sel);
                    locationService.registerListener(locListener);
                    locationService.start();
                    SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.IosType, "定位中...");
                }
                break;
        }
    }

    /**
     * Refuses empty content with a toast, then posts the content, the device model, the topic id
     * if one was chosen, and the current lat/lng.
     */
    private void httpSaveText() {
        String content = content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.ToastMessage(this, "请输入动态内容");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("hmc", SystemUtil.getSystemModel());
        if (cityVo != null) {
            map.put("topicId", cityVo.getId());
        }
        // No location check is made here: the coordinates are whatever the last fix or toggle-off
        // left in the fields.
        map.put("lng", longit);
        map.put("lat", lat);
        publish_btn.setEnabled(false);
        HttpUtils.okPost(this, Constants.URL_USERACTION_SAVETEXT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                // Code "1" confirms the post and closes the screen; any other code shows the
                // server's message and keeps the draft.
                if (head.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(DymicPublishTextActivity.this, "发布成功");
                    finish();
                } else {
                    publish_btn.setEnabled(true);
                    ToastUtils.ToastMessage(DymicPublishTextActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                publish_btn.setEnabled(true);
            }
        });
    }

    /**
     * Location starts off; it flips on each publish_open_iv tap and picks which branch of the
     * toggle runs.
     */
    private boolean ableLoc = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (locationService != null) {
            locationService.unregisterListener(locListener);
            if (ableLoc) {
                locationService.stop();
            }
        }
        SYSDiaLogUtils.dismissProgress();
    }
}
