/*
 * Lets the user write a text post with a live n/200 counter, attach one local video, optionally
 * pick a city topic and a location, and publish them. On start it requests an upload signature
 * from the server and builds a TXUGCPublish uploader. Publishing sends the video file and cover
 * through that uploader while an overlay shows percent progress. On upload success the result ids,
 * text, optional topic id, coordinates and device model are posted to the save endpoint, and the
 * screen closes on a success code. The video and city can arrive as EventBus events, and the
 * location comes from a shared LocationService whose latest fix is cached in SPUtils.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.garvorix.zhangqiu.model.response.VideoVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.GlideUtils;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.videoupload.TXUGCPublish;
import com.garvorix.zhangqiu.videoupload.TXUGCPublishTypeDef;
import com.garvorix.zhangqiu.view.CircleProgressView;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DymicPublishVideoActivity extends BaseActivity {

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.publish_btn)
    TextView publish_btn;
    @Bind(R.id.content_et)
    EditText content_et;
    @Bind(R.id.limit_tv)
    TextView limit_tv;
    @Bind(R.id.add_video_ib)
    ImageButton add_video_ib;
    @Bind(R.id.publish_video_cl)
    ConstraintLayout publish_video_cl;
    @Bind(R.id.video_iv)
    ImageView video_iv;
    @Bind(R.id.video_cha)
    ImageButton video_cha;
    @Bind(R.id.video_play)
    ImageButton video_play;
    @Bind(R.id.vd_up_cl)
    ConstraintLayout vd_up_cl;
    @Bind(R.id.cancel_iv)
    ImageView cancel_iv;
    @Bind(R.id.pro_v)
    CircleProgressView pro_v;
    @Bind(R.id.pro_tv)
    TextView pro_tv;
    @Bind(R.id.sts_tv)
    TextView sts_tv;
    @Bind(R.id.publish_city_iv)
    ImageView publish_city_iv;
    @Bind(R.id.publish_city_tv)
    TextView publish_city_tv;
    @Bind(R.id.publish_loc_iv)
    ImageView publish_loc_iv;
    @Bind(R.id.publish_dtl_addr_tv)
    TextView publish_dtl_addr_tv;
    @Bind(R.id.publish_open_iv)
    ImageView publish_open_iv;
    /**
     * Created in initData; upVideo starts uploads through it and the cancel_iv case cancels them.
     */
    TXUGCPublish mVideoPublish;

    private VideoVo videoVo;
    private DymicCityVo cityVo;
    /**
     * Stays null until the signature request's response parses, and upVideo passes whatever value
     * is held at that moment.
     */
    private String signature;
    /**
     * Set only when an upload completes with retCode 0; httpSaveVideo reads its videoId and
     * videoURL.
     */
    private TXUGCPublishTypeDef.TXPublishResult mediaRes;
    private String videoPath = "";

    /**
     * 定位相关
     */
    String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};//定位权限
    BDLocation location;
    /**
     * Both stay null until the location toggle is used, then hold either a fresh fix or the values
     * cached in SPUtils, as strings.
     */
    String lat, longit;
    private LocationService locationService;

    /**
     * Runs when a DymicCityVo is posted on the default EventBus. It shows the town title and keeps
     * the object, so its id is sent as topicId when the post is saved.
     */
    @Subscribe
    public void getCityVo(final DymicCityVo cityVo) {
        publish_city_tv.setText(cityVo.getTownTitle());
        this.cityVo = cityVo;
    }

    @Override
    protected void initArgs(Intent intent) {
        // The extra may be absent, leaving videoVo null; initData only previews a video when one
        // was passed.
        videoVo = (VideoVo) intent.getSerializableExtra("VideoVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_publish_video);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; both @Subscribe methods depend on this
        // registration to receive events.
        EventBus.getDefault().register(this);
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit; for example, 37 typed characters show as "37/200".
                limit_tv.setText(content_et.getText().toString().length() + "/200");
                // The publish button is enabled with the active background only while the text is
                // non-empty.
                if (content_et.getText().toString().length() == 0) {
                    publish_btn.setEnabled(false);
                    publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                } else {
                    publish_btn.setEnabled(true);
                    publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                }
            }
        });
        // The field must be focusable in touch mode before the keyboard can be opened on it.
        content_et.setFocusable(true);
        content_et.setFocusableInTouchMode(true);
        // The keyboard is shown 50 ms later, after initView has returned, rather than inline.
        content_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(content_et);
            }
        }, 50);
        // Both calls run on every start: reqPermission asks for the two location permissions and
        // initLocation picks up the shared service.
        reqPermission();
        //定位
        initLocation();
    }

    @Override
    protected void initData() {
        // The uploader is built with the "operMobile" value from SPUtils, or "" when none is
        // stored.
        mVideoPublish = new TXUGCPublish(getApplicationContext(), (String) SPUtils.get(this, "operMobile", ""));
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes,long totalBytes) {
                // Multiplying before dividing keeps whole percents in long arithmetic; for
                // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                int pro = (int)(uploadBytes*100/totalBytes);
                pro_v.setCurrent(pro);
                pro_tv.setText(pro + "%");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // The overlay is hidden on every completion, whether the upload succeeded or
                // failed.
                vd_up_cl.setVisibility(View.GONE);
                // A retCode of 0 resets the progress display, keeps the result and hands off to
                // the save request; any other code shows the uploader's descMsg instead.
                if (result.retCode == 0) {
                    pro_v.setCurrent(0);
                    pro_tv.setText(0 + "%");
                    mediaRes = result;
                    httpSaveVideo();
                } else {
                    ToastShow(result.descMsg);
                }
            }
        });

        // The signature is requested once per screen, so a publish tapped before this response
        // arrives is sent with a null signature.
        httpTenSignature();
        if (videoVo != null) {
            initVideo();
        }
    }

    /**
     * 初始化定位相关代码
     */
    public void initLocation() {
        // Reads the LocationService held by the application object; the service is not started
        // here, only when the location toggle is switched on.
        locationService = BaseApplication.getContext().locationService;
    }

    /**
     * 定位权限申请
     */
    public void reqPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests only exist from Android M on; on older systems the
            // manifest grant applies and nothing is asked.
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches the result by request code and calls the method annotated with
        // code 100, below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * On grant, the shared location service is fetched again.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        initLocation();
    }
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
    }

    /**
     * Runs when a VideoVo is posted on the default EventBus; it replaces any video already chosen
     * and redraws the preview.
     */
    @Subscribe
    public void getVdideoVo(final VideoVo videoVo) {
        this.videoVo = videoVo;
        initVideo();
    }

    /**
     * Requires videoVo to be non-null. It swaps the add button for the preview container and loads
     * a frame of the video into video_iv.
     */
    public void initVideo() {
        add_video_ib.setVisibility(View.GONE);
        publish_video_cl.setVisibility(View.VISIBLE);
        int w = videoVo.getWidth();
        int h = videoVo.getHeight();

        if (videoVo.getWidth() > videoVo.getHeight()) {
            GlideUtils.getInstance().loadVideoScreenshot(this, videoVo.getPath(), video_iv, videoVo.getDuration(), w, h);
        } else {
            GlideUtils.getInstance().loadVideoScreenshot(this, videoVo.getPath(), video_iv, videoVo.getDuration(), w, h);
        }
    }

    @OnClick({R.id.cancel_tv, R.id.publish_btn, R.id.add_video_ib, R.id.video_iv, R.id.video_cha, R.id.video_play, R.id.publish_city_iv, R.id.publish_city_tv, R.id.publish_open_iv, R.id.cancel_iv})
    public void onViewClicked(View view) {
        // Tells the click sources apart by view id; publish_city_iv and publish_city_tv share one
        // case and open the city list.
        switch (view.getId()) {
            // cancel_iv on the upload overlay cancels the running upload.
            case R.id.cancel_iv:
                mVideoPublish.canclePublish();
                vd_up_cl.setVisibility(View.GONE);
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.publish_btn:
                upVideo();
                break;
            case R.id.add_video_ib:
                startActivity(new Intent(this, DymicVideoListActivity.class));
                break;
            case R.id.video_cha:
                // Clearing videoVo makes a later publish stop at the missing-video check until a
                // new video is chosen.
                videoVo = null;
                publish_video_cl.setVisibility(View.GONE);
                add_video_ib.setVisibility(View.VISIBLE);
                break;
            case R.id.publish_city_iv:
            case R.id.publish_city_tv:
                startActivity(new Intent(this, CityListActivity.class));
                break;
            case R.id.publish_open_iv:
                // ableLoc tracks the toggle: switching on starts a location request and shows a
                // progress dialog, which locListener later dismisses.
                if (!ableLoc) {
                    ableLoc = true;
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_sel);
                    //定位
                    locationService.registerListener(locListener);
                    locationService.start();
                    SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.IosType, "定位中...");
                } else {
                    ableLoc = false;
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_nor);
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_nor);
                    location = null;
                    lat = "";
                    longit = "";
                    // Switching off drops the fresh fix and restores the last cached description
                    // and coordinates, with "" for any that were never stored.
                    String dist = (String) SPUtils.get(this, "linling_dist", "");
                    lat = (String) SPUtils.get(this, "linling_earthLat", String.valueOf(lat));
                    longit = (String) SPUtils.get(this, "linling_earthLng", String.valueOf(longit));
                    publish_dtl_addr_tv.setText(dist);
                    SYSDiaLogUtils.dismissProgress();
                }
                break;
        }
    }

    public void upVideo() {
        // The text check runs before the video check, so an empty post shows the text prompt even
        // when no video is attached either.
        String content = content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.ToastMessage(this, "请输入动态内容");
            return;
        }
        if (videoVo == null) {
            ToastUtils.ToastMessage(this, "请添加动态视频");
            return;
        }
        //启动SDK发布过程。
        pro_v.setCurrent(0);
        pro_tv.setText(0 + "%");
        sts_tv.setText("正在上传视频");
        vd_up_cl.setVisibility(View.VISIBLE);
        // The signature, video path and cover path are taken as they stand now, and the upload
        // uses HTTPS.
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;                     // 自己的后台请求返回的 signature
        param.videoPath = videoVo.getPath();                // videoPath 为待发布的视频文件路径
        param.coverPath = videoVo.getThumbPath();            // coverPath 为待发布的视频封面路径
        param.enableHttps = true;							// 使能https
        // A non-zero return means the uploader did not start the publish; the code is shown to the
        // user.
        int result = mVideoPublish.publishVideo(param);
        if (result != 0) {
            ToastShow("发布失败，错误码：" + result);
        }
    }

    /**
     * True while the location toggle is on; onDestroy uses it to decide whether the service still
     * needs stopping.
     */
    private boolean ableLoc = false;

    private void httpTenSignature() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_TEN_SIGNATURE, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                // The header is read through the typed model, and a res_code of "1" counts as
                // success.
                _ResponseVo resVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = resVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    JsonUtil.getGson().toJson(resVo.getRes_bd());
                    JSONObject object;
                    try {
                        // The signature is read by parsing the raw response again and taking
                        // res_bd.signature; any parse error is swallowed and leaves signature
                        // unchanged.
                        JSONObject obj = new JSONObject(response);
                        object = obj.getJSONObject("res_bd");
                        signature = object.getString("signature");
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.ToastMessage(DymicPublishVideoActivity.this, res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Handles the fix requested by the location toggle. It stores the coordinates as strings,
     * stops the service so only one fix is taken, and dismisses the progress dialog.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            lat = bdLocation.getLatitude() + "";
            longit = bdLocation.getLongitude() + "";
            location = bdLocation;
            locationService.stop();
            SYSDiaLogUtils.dismissProgress();
            String dist;
            // The location description is preferred, and the full address string is used when that
            // description is blank.
            if (!StringUtils.isBlank(location.getLocationDescribe())) {
                dist = location.getLocationDescribe();
            } else {
                dist = location.getAddrStr();
            }
            //写进share 工具类
            SPUtils.put(DymicPublishVideoActivity.this, "linling_dist", dist);
            // The description and coordinates are cached under the same keys the toggle-off branch
            // reads back.
            SPUtils.put(DymicPublishVideoActivity.this, "linling_earthLat", String.valueOf(lat));
            SPUtils.put(DymicPublishVideoActivity.this, "linling_earthLng", String.valueOf(longit));
            publish_dtl_addr_tv.setText(dist);
        }
    };

    private void httpSaveVideo() {
        String content = content_et.getText().toString();
        // The text is read again at save time, so an emptied field stops the save after the video
        // has already been uploaded.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.ToastMessage(this, "请输入动态内容");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("fileId", mediaRes.videoId);
        map.put("videoUrl", mediaRes.videoURL);
        map.put("content", content);
        // topicId is sent only when a city was picked; lat and lng are always sent, even when
        // still null.
        if (cityVo != null) {
            map.put("topicId", cityVo.getId());
        }
        map.put("lng", longit);
        map.put("hmc",SystemUtil.getSystemModel());
        map.put("lat", lat);
        // A res_code of "1" shows the success message and closes the screen; any other code shows
        // the server's message, and a request error shows a generic failure.
        HttpUtils.okPost(this, Constants.URL_USERACTION_SAVEVIDEO, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                _ResponseVo resVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = resVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(DymicPublishVideoActivity.this, "发布成功");
                    finish();
                } else {
                    ToastUtils.ToastMessage(DymicPublishVideoActivity.this, res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(DymicPublishVideoActivity.this, "发布失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The listener is always detached; the service is stopped only if the toggle was left on.
        if (locationService != null) {
            locationService.unregisterListener(locListener);
            if (ableLoc) {
                locationService.stop();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
