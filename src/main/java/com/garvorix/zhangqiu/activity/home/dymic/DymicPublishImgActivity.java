/*
 * Screen for publishing an image post. The user writes text, adds up to nine images by camera or
 * album, can pick a city topic and switch on location, then publishes. imgList backs the grid: it
 * holds image paths plus, while there is room, one trailing empty string that the adapter shows as
 * the add slot. Publishing needs the storage client that httpGetAccess builds from credentials the
 * server returns. Images then upload one at a time, with upImg and the handler advancing proCount
 * until the last one finishes. httpSaveImg then posts the stored object keys together with the
 * text, topic and coordinates.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dycpubpickerlib.bean.ImageItem;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.linling.mylibrary.utils.BitmapUtil;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.KeyboardUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.SystemUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.PublishImgAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicCityVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.UPic;
import com.garvorix.zhangqiu.view.CircleProgressView;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.garvorix.zhangqiu.view.helper.activity.ImageGridActivity;
import com.garvorix.zhangqiu.view.popup.TextPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DymicPublishImgActivity extends BaseActivity {

    /**
     * Last reading from the location listener; it is cleared when location is switched off.
     */
    BDLocation location;

    //百度定位服务
    private LocationService locationService;
    //定位监听
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        // Registered only when location is switched on. After the first reading it stops the
        // service, so each switch-on normally ends with one reading.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Readings that arrive after the switch was turned off are ignored, so they cannot
            // overwrite the restored address.
            if (!ableLoc) return;
            lat = "" + bdLocation.getLatitude();
            longit = "" + bdLocation.getLongitude();

            location = bdLocation;

            locationService.stop();

            SYSDiaLogUtils.dismissProgress();

            String s;

            // Uses the short place description and falls back to the full address string when that
            // is blank.
            if (!StringUtils.isBlank(location.getLocationDescribe()))
                s = location.getLocationDescribe();
            else
                s = location.getAddrStr();

            // Place and coordinates are saved through SPUtils so that switching location off later
            // restores this last known value instead of empty fields.
            SPUtils.put(DymicPublishImgActivity.this, "linling_dist", s);
            SPUtils.put(DymicPublishImgActivity.this, "linling_earthLat", String.valueOf(lat));
            SPUtils.put(DymicPublishImgActivity.this, "linling_earthLng", String.valueOf(longit));

            publish_dtl_addr_tv.setText(s);

        }
    };

    /**
     * Whether the user has location switched on. publish_open_iv toggles it, and the listener and
     * onDestroy check it.
     */
    private boolean ableLoc = false;


    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.publish_btn)
    TextView publish_btn;
    @Bind(R.id.content_et)
    EditText content_et;
    @Bind(R.id.limit_tv)
    TextView limit_tv;

    @Bind(R.id.publish_img_rv)
    RecyclerView publish_img_rv;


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

    //频道
    @Bind(R.id.publish_city_iv)
    ImageView publish_city_iv;
    @Bind(R.id.publish_city_tv)
    TextView publish_city_tv;

    //位置
    @Bind(R.id.publish_loc_iv)
    ImageView publish_loc_iv;
    @Bind(R.id.publish_dtl_addr_tv)
    TextView publish_dtl_addr_tv;
    @Bind(R.id.publish_open_iv)
    ImageView publish_open_iv;


    /**
     * Event bus subscriber for the selected city topic. The stored value supplies topicId in
     * httpSaveImg, which leaves topicId out while no topic has been received.
     */
    @Subscribe
    public void getCityVo(DymicCityVo cityVo){
        publish_city_tv.setText(cityVo.getTownTitle());
        this.cityVo = cityVo;
    }

    private OSS oss;
    private OSSAsyncTask task;

    private PublishImgAdapter adapter;
    private boolean isCamera;
    private static final int PHOTO_CLIP = 3;
    private Uri output;
    private String filepath;
    private String filename;
    private String imagePath;

    /**
     * Grid capacity; the add-slot placeholder is dropped, or not re-added, once the list reaches
     * this size.
     */
    private int MaxSize = 9;
    /**
     * Image paths shown in the grid, normally ending with an empty string for the add slot. The
     * upload chain reads entries by proCount.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Object keys of the uploaded images in upload order. They are cleared on each publish and
     * later sent to the server as JSON.
     */
    private List<String> imgNameList = new ArrayList<>();//oss
    /**
     * proCount is the index of the image being uploaded, tolCount the number of real images, and
     * perCount each image's share of the 100 percent ring.
     */
    private int proCount = 0;
    private int perCount = 0;
    private int tolCount = 0;

    private DymicCityVo cityVo;
    String lat;
    String longit;
    /**
     * Drives the upload overlay and is called directly from UI-thread runnables. Message what 1
     * repaints the ring from progress; what 2 marks one image as finished.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    pro_v.setCurrent(progress);
                    pro_tv.setText(progress + "%");
                    break;
                case 2:
                    // On the last image, for example proCount 3 with tolCount 4, the overlay is
                    // reset and hidden and the post is saved. Otherwise the next index is
                    // uploaded, which keeps uploads strictly one after another.
                    if (proCount == tolCount - 1){
                        vd_up_cl.setVisibility(View.GONE);
                        pro_v.setCurrent(0);
                        pro_tv.setText(0 + "%");
                        httpSaveImg();
                    }else {
                        proCount++;
                        upImg();
                    }
                    break;
            }
        }
    };


    @Override
    protected void initArgs(Intent intent) {
        // Images picked before this screen opened, plus an optional frame path from video
        // recording, are added before initAdapter appends the placeholder. The add slot therefore
        // ends up after them.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("image_picker_imgge_list");
        if (images != null){
            for (ImageItem imageItem:images){
                imgList.add(imageItem.path);
            }
        }
        String path = intent.getStringExtra("VideoRecord_Img");
        if (!StringUtils.isBlank(path)){
            imgList.add(path);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_publish_img);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy so that city topic events reach this
        // screen while it exists.
        EventBus.getDefault().register(this);

        reqPermission();

        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200, e.g. 37/200. Publish is enabled only while
                // the text is non-empty, and its background is switched to match.
                limit_tv.setText(content_et.getText().toString().length() + "/200");
                if(content_et.getText().toString().length() == 0){
                    publish_btn.setEnabled(false);
                    publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                }else {
                    publish_btn.setEnabled(true);
                    publish_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                }
            }
        });

        initAdapter();

        content_et.setFocusable(true);
        content_et.setFocusableInTouchMode(true);

        // The keyboard request is posted to run 50 ms later instead of during setup, after
        // focusability has been enabled above.
        content_et.postDelayed(new Runnable(){
            public void run() {
                KeyboardUtils.showKeyboard(content_et);

            }

        }, 50);

        // Only picks up the shared location service; nothing starts until the user switches
        // location on.
        initLocation();

    }

    @Override
    protected void initData() {
        // Requests upload credentials on load so oss can exist before publish is pressed; publish
        // requests them again if it is still missing.
        httpGetAccess();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Puts back the add slot if the list has become empty. adapter is null until initAdapter
        // has run.
        if (imgList.size() == 0 && adapter != null){
            imgList.add("");
            adapter.notifyDataSetChanged();
        }
    }

    public void initLocation() {
        // The service belongs to the application object and is shared; this screen's listener is
        // registered on it only while location is on.
        locationService = BaseApplication.getContext().locationService;
    }

    @OnClick({R.id.cancel_tv, R.id.publish_btn ,R.id.publish_open_iv,R.id.publish_city_iv,R.id.publish_city_tv,R.id.cancel_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.publish_btn:
                // A size of 1 means only the placeholder is present, so no image has been added
                // yet.
                if (imgList.size() == 1){
                    ToastShow("请添加图片");
                }else if (oss == null){
                    ToastShow("上传服务未就绪，请稍后重试");
                    httpGetAccess();
                }else {
                    imgNameList.clear();
                    proCount = 0;
                    // tolCount counts real images only. With 4 images and the placeholder the list
                    // has 5 entries, giving tolCount 4 and perCount 25. With 9 images there is no
                    // placeholder, so all 9 count and perCount is 11.
                    if (imgList.size() == 9){
                        if (!imgList.get(8).equals("")){
                            tolCount = imgList.size();
                        }else {
                            tolCount = imgList.size() - 1 ;
                        }
                    }else {
                        tolCount = imgList.size() - 1 ;
                    }
                    perCount = 100 / tolCount;
                    pro_v.setCurrent(0);
                    pro_tv.setText(0 + "%");
                    sts_tv.setText("正在上传图片");
                    vd_up_cl.setVisibility(View.VISIBLE);
                    // Starts the chain at index 0; the handler's what 2 case carries it on.
                    upImg();
                }
                break;
            case R.id.cancel_iv:
                // Cancels the running put, if any, and hides the overlay.
                if (task != null) task.cancel();
                vd_up_cl.setVisibility(View.GONE);
                break;
            case R.id.publish_city_tv :
            case R.id.publish_city_iv :
                // Opens the city list; getCityVo updates the label and topic whenever a
                // DymicCityVo is posted.
                startActivity(new Intent(this,CityListActivity.class));
                break;
            case R.id.publish_open_iv :
                if (ableLoc){
                    // Switching off stops updates and clears the current reading. It then restores
                    // the place and coordinates saved by the last reading, using empty strings
                    // when nothing was saved.
                    ableLoc = false;
                    locationService.stop();
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_nor);
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_nor);
                    location = null;
                    lat = "";
                    longit = "";
                    String s = (String) SPUtils.get(DymicPublishImgActivity.this, "linling_dist", "");
                    lat = (String) SPUtils.get(DymicPublishImgActivity.this, "linling_earthLat",String.valueOf(lat));
                    longit = (String) SPUtils.get(DymicPublishImgActivity.this, "linling_earthLng", String.valueOf(longit));
                    publish_dtl_addr_tv.setText(s);
                    SYSDiaLogUtils.dismissProgress();
                }else {
                    // Switching on registers the listener, starts the service and shows a progress
                    // dialog that the listener dismisses on its first reading.
                    ableLoc = true;
                    publish_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
                    publish_open_iv.setBackgroundResource(R.mipmap.publish_loc_open_sel);
                    locationService.registerListener(locListener);
                    locationService.start();
                    SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.IosType,"定位中...");
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upImg() {

        // Returns without uploading when the text is empty; the text watcher keeps publish
        // disabled in that case.
        String content = content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.ToastMessage(this, "请输入动态内容");
            return;
        }
        // The chain only visits indices below tolCount, so the trailing placeholder is never
        // uploaded.
        String testObject = imgList.get(proCount);

        long timeL = System.currentTimeMillis();
        Date dt = new Date(timeL);
        // The key combines the operator id from preferences, a formatted date, and the millisecond
        // time followed directly by the image index. The index suffix separates images whose
        // uploads start in the same millisecond.
        String saveName = "android/action/" + SPUtils.get(this, "operId", "")
                + "/" + CalendarUtil.getTimeString(dt, CalendarUtil.STR_FOMATER_DATA_TIME4) + "/" + timeL
                + proCount + ".png";
        // The key is recorded before the upload completes, so imgNameList follows the order of
        // imgList.
        imgNameList.add(saveName);
        PutObjectRequest put = new PutObjectRequest("linlingwang", saveName, testObject);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Progress is the finished images' share plus the current image's
                        // fraction. For example, perCount 25, proCount 1 and 500 of 1000 bytes
                        // give 25 + 12 = 37.
                        progress = (int)(perCount * proCount + perCount * currentSize / totalSize);
                        Message message = new Message();
                        message.what = 1;
                        handler.handleMessage(message);
                    }
                });
            }
        });
        // The task is kept so that cancel_iv can cancel the running upload.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // Success is moved to the UI thread and reported as what 2, which either uploads
                // the next image or saves the post.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Message message = new Message();
                        message.what = 2;
                        handler.handleMessage(message);
                    }
                });
            }

            // A failure logs the error, hides the overlay and tells the user. The chain does not
            // go on to the next image.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        vd_up_cl.setVisibility(View.GONE);
                        ToastUtils.ToastMessage(DymicPublishImgActivity.this, "图片上传失败，请重试");
                    }
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Service errors carry server-side codes and request ids, which are logged here.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Runs only after the last upload has succeeded, and sends the object keys rather than local
     * file paths.
     */
    private void httpSaveImg() {
        String content = content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.ToastMessage(this, "请输入动态内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();

        // The keys go as one JSON array string. lat and lng are the strings from location or
        // preferences, and both are null if location was never toggled on this screen.
        params.put("imgList", JsonUtil.getJsonString(imgNameList));
        params.put("content", content);
        if(cityVo != null)
            params.put("topicId", cityVo.getId());
        params.put("lng", longit);
        // hmc carries the device model reported by SystemUtil.
        params.put("hmc", SystemUtil.getSystemModel());
        params.put("lat", lat);
        HttpUtils.okPost(this, Constants.URL_USERACTION_SAVEIMG, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String r, Call call, Response response) {
                _ResponseHeadVo res_hd = JsonUtil.getObject(r, _ResponseVo.class).getRes_hd();
                // Result code "1" means success and closes the screen. Any other code shows the
                // server message and leaves the user on the screen.
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(DymicPublishImgActivity.this, "发布成功");
                    finish();
                } else
                    ToastUtils.ToastMessage(DymicPublishImgActivity.this, res_hd.getMsg());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    private void httpGetAccess(){
        Map<String, Object> params = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_INDEXFIND_GETACCESS, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String r, Call call, Response response) {
                _ResponseVo _response_vo = JsonUtil.getObject(r, _ResponseVo.class);
                _ResponseHeadVo res_hd = _response_vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    JsonUtil.getGson().toJson(_response_vo.getRes_bd());
                    try{
                        // Credentials are read from the raw body's res_bd object. A missing key
                        // throws and is reported to the user as a failed authorisation.
                        JSONObject jsonObject = new JSONObject(r);
                        JSONObject jsonRB = jsonObject.getJSONObject("res_bd");
                        String keyId = jsonRB.getString("accessKeyId");
                        String keySecret = jsonRB.getString("accessKeySecret");

                        // Uses 15 s connect and socket timeouts, at most 5 concurrent requests,
                        // and up to 2 retries after a failure.
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // Each request is signed on the device with the key pair from the
                        // response; this provider holds that pair for the client's lifetime.
                        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String content) {
                                String signature = OSSUtils.sign(keyId, keySecret, content);
                                return signature;
                            }
                        };
                        // Assigning oss is what lets publish proceed; until then the publish
                        // button asks for access again.
                        oss = new OSSClient(getApplicationContext(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.ToastMessage(DymicPublishImgActivity.this, "获取上传授权失败");
                    }

                } else
                    ToastUtils.ToastMessage(DymicPublishImgActivity.this, res_hd.getMsg());
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(DymicPublishImgActivity.this, "获取上传授权失败");
            }
        });
    }

    /**
     * Below API 23 permissions are granted at install time, so nothing is requested there.
     */
    public void reqPermission() {
        // 判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 进行动态权限请求
            PermissionGen.needPermission(this, 100, permissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,
                                           int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated for request code 100
        // and the matching outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);

    }

    /**
     * Camera is for taking photos; coarse and fine location are for the location switch.
     */
    String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The placeholder is appended after any images from initArgs, and the adapter is created over
     * this same list. Later changes to imgList therefore only need notifyDataSetChanged.
     */
    public void initAdapter() {
        imgList.add("");

        // Three columns, with the x6 dimension used for both horizontal and vertical spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        publish_img_rv.setLayoutManager(layoutManager);
        publish_img_rv.addItemDecoration(new GridItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.x6),
                getResources().getDimensionPixelSize(R.dimen.x6)));
        adapter = new PublishImgAdapter(imgList);
        // 设置条目点击监听
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View vv,
                                         final int position) {
                // 判断是否是拍照按钮
                switch (vv.getId()) {
                    case R.id.cancel_iv:
                        // Removing a real image from a full list of nine leaves eight with no
                        // placeholder, so the add slot is appended again. For example, 9 images
                        // become 8 images plus the empty slot.
                        imgList.remove(position);
                        if(imgList.size() == MaxSize-1){
                            if(!StringUtils.isBlank(imgList.get(imgList.size() - 1)))
                                imgList.add("");
                        }
                        DymicPublishImgActivity.this.adapter.notifyDataSetChanged();
                        break;
                    case R.id.publish_img_iv:
                        // Only the last entry opens the chooser, and only when it is the empty
                        // placeholder; tapping a real image does nothing.
                        if (imgList.get(imgList.size() - 1).equals("") && imgList.size() - 1 == position) {
                            String[] item_arr = {"拍照", "相册"};
                            TextPopup dialog = new TextPopup(DymicPublishImgActivity.this, new TextPopup.LiveCommentSendClick()
                            {
                                @Override
                                public void onSendClick(TextPopup dialog, View contentView, int position) {
                                    dialog.dismiss();
                                    switch (position) {
                                        case 0:
                                            UPic.toMyCamera(DymicPublishImgActivity.this);
                                            break;
                                        case 1:
                                            // Removes the placeholder before opening the album so
                                            // that the pick limit is the number of free slots. The
                                            // REQUEST_PHOTO result adds the placeholder back.
                                            imgList.remove(imgList.size()-1);
                                            // For example, with 3 images the placeholder is
                                            // removed, leaving 3 entries, so up to 6 more can be
                                            // picked.
                                            ImagePicker.getInstance().setSelectLimit(MaxSize - imgList.size());
                                            Intent intent1 = new Intent(DymicPublishImgActivity.this, ImageGridActivity.class);
                                            startActivityForResult(intent1, Constants.REQUEST_PHOTO);
                                            break;
                                    }
                                }
                            }, item_arr);
                            dialog.setTitle("选择图片方式");
                            dialog.showReveal();
                        }
                        break;
                }
            }

        });

        publish_img_rv.setAdapter(adapter);

    }

    /**
     * Overall upload percentage, written by the progress callback and read by the handler.
     */
    private int progress = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // An album pick that was cancelled or returned no data puts back the placeholder removed
        // before the album opened, as long as there is room.
        if (requestCode == Constants.REQUEST_PHOTO && (data == null || (resultCode != Activity.RESULT_OK && resultCode != ImagePicker.RESULT_CODE_ITEMS))) {
            if (imgList.size() < MaxSize) {
                imgList.add("");
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // RESULT_CODE_ITEMS is let through as well as RESULT_OK. The REQUEST_PHOTO branch relies on
        // this, and the other cases then filter further.
        if (resultCode != Activity.RESULT_OK && resultCode != ImagePicker.RESULT_CODE_ITEMS) {
            return;
        }
		switch (requestCode) {
		// Returns the clipped output's uri, name and path as this screen's result and closes it;
		// this happens only when both data and output are present.
		case PHOTO_CLIP:
            if (data != null && output != null) {
				Intent resultData = new Intent();
				resultData.putExtra("userIcon", output.toString());
				resultData.putExtra("filename", filename);
				resultData.putExtra("filepath", filepath);
				setResult(Activity.RESULT_OK, resultData);
				finish();
			}
			break;
            case Constants.REQUEST_CAMERA://拍照
                if (resultCode == Activity.RESULT_OK) {
                    // The camera writes to a fixed path from UPic. A smaller copy is made and its
                    // path is what gets added.
                    File picture = new File(UPic.FILE_PATH_WITHOUT_NAME + UPic.FILE_NAME);
                    if (picture.exists()) {
                        imagePath = UPic.getSmallBitmap(picture);
                        isCamera = true;
                        try {
                            BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(imagePath));

                            // Inserts before the placeholder. With 8 images plus the slot the list
                            // grows to 10, so the slot is dropped, leaving 9 images and no add
                            // slot.
                            imgList.add(imgList.size()-1,imagePath);
                            if (imgList.size() == MaxSize + 1) {
                                imgList.remove(imgList.size()-1);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Also sets an activity result with the photo's uri, name and path; it is
                        // delivered only when this screen later finishes.
                        if (!TextUtils.isEmpty(imagePath)) {
                            Intent resultData = new Intent();
                            resultData.putExtra("userIcon", Uri.fromFile(new File(imagePath)).toString());
                            resultData.putExtra("filename", UPic.FILE_NAME);
                            resultData.putExtra("filepath", imagePath);
                            setResult(Activity.RESULT_OK, resultData);
                        } else {
                            ToastShow("拍照失败");
                        }
                    }
                }
                break;
            case Constants.REQUEST_PHOTO:
                // Picked paths are appended after the removed placeholder's position. A new slot
                // is added only if fewer than nine entries result, e.g. 3 existing plus 6 picked
                // gives 9 and no slot.
                if (data != null && requestCode == Constants.REQUEST_PHOTO) {// 多选模式
                    ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
                    for (com.lzy.imagepicker.bean.ImageItem imageItem:images){
                        imgList.add(imageItem.path);
                    }
                    if (imgList.size() < 9){
                        imgList.add("");
                    }
                    adapter.notifyDataSetChanged();

                }
                break;
        }
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The location listener is removed, and the
        // shared service is stopped if location is still on.
        EventBus.getDefault().unregister(this);
        if (locationService != null) {
            locationService.unregisterListener(locListener);
            if (ableLoc) {
                locationService.stop();
            }
        }
    }

    /**
     * Permission outcome hooks for request code 100; neither outcome triggers any action here.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {}

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {}

}
