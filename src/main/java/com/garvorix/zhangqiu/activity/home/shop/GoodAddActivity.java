/*
 * Lets a user create or edit a goods listing. It collects title, description, price, a shipping
 * choice, photos and the device location. Photos are uploaded one at a time to OSS object storage,
 * and the resulting object keys are posted with the form to the server. When a GoodsDtlVo arrives
 * in the intent, the form is prefilled and its id is sent as goodId. Upload credentials come from
 * a server call made in initData, which builds the OSS client. A submit tap validates the form,
 * then either chains through upImg for every photo before httpFeedback or, with no photos, calls
 * httpFeedback directly. imgList is kept ending in an empty placeholder entry that the grid shows
 * as the add-photo tile.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.AddGoodAdapter;
import com.garvorix.zhangqiu.base.PhoBaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.GoodsDtlImgVo;
import com.garvorix.zhangqiu.model.response.GoodsDtlVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.CircleProgressView;
import com.garvorix.zhangqiu.view.GridItemDecoration;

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

public class GoodAddActivity extends PhoBaseActivity {
    @Bind(R.id.good_til_et)
    EditText good_til_et;
    @Bind(R.id.good_con_et)
    EditText good_con_et;
    @Bind(R.id.good_val_tv)
    TextView good_val_tv;
    @Bind(R.id.free_ship_iv)
    ImageView free_ship_iv;
    @Bind(R.id.no_free_ship_iv)
    ImageView no_free_ship_iv;
    @Bind(R.id.good_addr_tv)
    TextView good_addr_tv;
    @Bind(R.id.add_img_rv)
    RecyclerView add_img_rv;
    private AddGoodAdapter adapter;
    /**
     * Local paths or existing remote URLs of the photos in grid order, followed by one empty
     * placeholder for the add tile; tolCount and the upload index are computed with that trailing
     * entry left out.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Object keys collected during upload, in imgList order; cleared at each submit that has
     * photos and sent as JSON by httpFeedback.
     */
    private List<String> imgNameList = new ArrayList<>();
    @Bind(R.id.vd_up_cl)
    ConstraintLayout vd_up_cl;
    @Bind(R.id.add_cancel_iv)
    ImageView add_cancel_iv;
    /**
     * Null until httpGetAccess succeeds; upImg checks it and requests credentials again instead of
     * uploading.
     */
    private OSS oss;
    /**
     * Holds the upload in flight so the cancel button can stop it.
     */
    private OSSAsyncTask task;
    @Bind(R.id.pro_v)
    CircleProgressView pro_v;
    @Bind(R.id.pro_tv)
    TextView pro_tv;
    @Bind(R.id.sts_tv)
    TextView sts_tv;
    @Bind(R.id.good_company_tv)
    TextView good_company_tv;

    /**
     * Upload bookkeeping: proCount is the imgList index being uploaded, tolCount the number of
     * photos, and perCount each photo's share of 100 percent by integer division, so 3 photos give
     * 33 each.
     */
    private int proCount = 0;
    private int perCount = 0;
    private int tolCount = 0;
    /**
     * -1 means no choice yet and makes check fail; 0 is the free_ship option and 1 the
     * no_free_ship option, sent as isMail.
     */
    private int freeShip = -1;
    private String district;//地区
    private String lat;//纬度
    private String longit;//经度
    private LocationService locationService;
    private GoodsDtlVo goodsDtlVo;
    /**
     * Sent to the server unless it is -1; the intent extra overrides the default of 1.
     */
    private int openId = 1;
    @Override
    protected void initArgs(Intent intent) {
        // With this extra present the screen edits that item; without it goodsDtlVo stays null,
        // initGoodData does nothing and no goodId is sent.
        goodsDtlVo = (GoodsDtlVo) intent.getSerializableExtra("GoodsDtlVo");
        openId = intent.getIntExtra("openId",1);
        // District and coordinates cached by the location listener on an earlier run, so check can
        // pass before a fresh fix arrives; empty strings when nothing was stored.
        district = (String) SPUtils.get(GoodAddActivity.this,"linling_dist","");
        lat = (String) SPUtils.get(GoodAddActivity.this,"linling_earthLat","");
        longit = (String) SPUtils.get(GoodAddActivity.this,"linling_earthLng","");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_add);
        // Binding must come before the helpers below, which all touch bound views; initAdapter
        // also adds the placeholder that initGoodData later inserts in front of.
        ButterKnife.bind(this);
        reqPermission();
        initPhoLis();
        initAdapter();
        initLocation();
        // Registration works because updateVo carries the Subscribe annotation.
        EventBus.getDefault().register(this);

        // Shows the cached district until the listener reports a fresh address.
        good_addr_tv.setText(district);
    }
    /**
     * Requested together under code 100; PermissionGen routes the result to doSomething or
     * doFailSomething.
     */
    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,//位置权限
            Manifest.permission.ACCESS_FINE_LOCATION,//位置权限
            Manifest.permission.CAMERA,//拍照权限
    };
    @Override
    public void reqPermission(){
        // Below API 23 permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            PermissionGen.needPermission(this, 100,permissions);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * Starts location again once permission is granted, since the start in initView may have run
     * without it.
     */
    @Override
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        initLocation();
    }

    /**
     * On denial nothing happens, so check keeps failing unless coordinates were cached on an
     * earlier run.
     */
    @Override
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

        // initGoodData needs the adapter created in initView; httpGetAccess fetches upload
        // credentials early so oss is usually ready by the time the user submits.
        initGoodData();
        httpGetAccess();
    }


    /**
     * Prefills the form from goodsDtlVo. Both shipping icons are reset first, then the one
     * matching isMail is highlighted and freeShip is set to match. Existing photo URLs are
     * inserted at size-1, ahead of the placeholder: starting from [""], two URLs give [url1, url2,
     * ""].
     */
    public void initGoodData(){
        if (goodsDtlVo==null) return;
        good_til_et.setText(goodsDtlVo.getGoodName());
        good_con_et.setText(goodsDtlVo.getGoodDesc());
        good_val_tv.setText(""+goodsDtlVo.getGoodPrice());
        no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
        free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
        if (goodsDtlVo.getIsMail().equals("0")) {//包运费
            free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));
            freeShip = 0;
        } else {
            no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));
            freeShip = 1;
        }
        for (GoodsDtlImgVo imgVo:goodsDtlVo.getGoodPictrueList()){
            imgList.add(imgList.size() - 1,imgVo.getOrginalUrl());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One handler for every clickable view, dispatched by id.
     */
    @OnClick({R.id.back, R.id.finish_tv, R.id.free_ship_lr,R.id.good_company_tv, R.id.no_free_ship_lr,R.id.add_cancel_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.good_company_tv:
                // Tapping good_company_tv moves input focus to the price field.
                good_val_tv.setFocusable(true);
                good_val_tv.setFocusableInTouchMode(true);
                good_val_tv.requestFocus();
                break;
            case R.id.finish_tv:
                //检查提交数据的合法性
                if (!check()) return;
                // More than one entry means at least one photo besides the placeholder. With
                // imgList [a, b, c, ""], tolCount is 3 and perCount 33; the overlay opens and
                // upImg starts at index 0.
                if (imgList.size()>1) {
                    imgNameList.clear();
                    proCount = 0;
                    tolCount = imgList.size()-1;
                    perCount = 100/tolCount;
                    pro_v.setCurrent(0);
                    pro_tv.setText("0%");
                    sts_tv.setText("正在上传图片");
                    vd_up_cl.setVisibility(View.VISIBLE);
                    upImg();
                } else {
                    // With no photos the form goes straight to the server without any upload.
                    httpFeedback();

                }

            break;
            case R.id.free_ship_lr:
                no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
                free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));

                freeShip = 0;
                break;
            case R.id.no_free_ship_lr:
                free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
                no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));

                freeShip = 1;
                break;
            case R.id.add_cancel_iv:
                // Stops the upload in flight and hides the overlay; a new submit restarts from the
                // first photo, because proCount and imgNameList are reset there.
                task.cancel();
                vd_up_cl.setVisibility(View.GONE);
                break;

        }
    }

    BDLocation location;
    /**
     * Location callback; it runs on each fix the service delivers while registered.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            lat = String.valueOf(location.getLatitude());
            longit = String.valueOf(location.getLongitude());
            location.getRoadLocString();
            String s2 = "";
            // Prefers the short location description and falls back to the full address string
            // when it is blank.
            if (!StringUtils.isBlank(location.getLocationDescribe())) {
                s2 = location.getLocationDescribe();
            } else {
                s2 = location.getAddrStr();
            }
            // Cached under the same keys that initArgs reads, so the next launch starts with this
            // position.
            SPUtils.put(GoodAddActivity.this,"linling_dist", s2);
            SPUtils.put(GoodAddActivity.this, "linling_earthLat", String.valueOf(lat));
            SPUtils.put(GoodAddActivity.this, "linling_earthLng", String.valueOf(longit));
            good_addr_tv.setText(s2);

        }
    };

    /**
     * Uses the shared service held by the application; called from initView and again after
     * permission is granted, and onDestroy unregisters the listener.
     */
    public void initLocation() {
        locationService = BaseApplication.getContext().locationService;
        locationService.registerListener(locListener);
        locationService.start();// 启动定位
    }

    /**
     * Handles imgList[proCount]. On success it moves to proCount+1 until index tolCount-1, then
     * submits. Photos go strictly one at a time, so imgNameList keys keep photo order.
     */
    private void upImg() {
        String orgName = imgList.get(proCount);

        long time = System.currentTimeMillis();
        Date date = new Date(time);

        // Photos already in the bucket, such as prefilled ones when editing, are not uploaded
        // again: the URL prefix is stripped to get the object key and the chain advances at once.
        if (orgName.contains("https://example-bucket.oss.example/")) {
            String cachePath = orgName.replace("https://example-bucket.oss.example/", "");
            imgNameList.add(cachePath);
            if (proCount == tolCount-1) {//全部上传完毕
                vd_up_cl.setVisibility(View.GONE);
                pro_v.setCurrent(0);
                pro_tv.setText("0%");
                httpFeedback();
            } else {
                proCount++;
                upImg();
            }
            return;
        }

        // Credentials never arrived or failed to parse, so the overlay closes, the user is asked
        // to retry, and credentials are requested again so a later submit can proceed.
        if (oss == null) {
            vd_up_cl.setVisibility(View.GONE);
            ToastShow("图片上传服务未就绪，请稍后再试");
            httpGetAccess();
            return;
        }
        // The key joins operId from preferences, a formatted date, and the current milliseconds
        // with proCount appended as the file name.
        String imgRoad = "android/action/" + SPUtils.get(this, "operId", "") + "/" + CalendarUtil.getTimeString(date, CalendarUtil.STR_FOMATER_DATA_TIME4) + "/" + time + proCount + ".png";
        // The key is recorded before the upload ends; after a failed upload it stays in
        // imgNameList until the next submit clears the list.
        imgNameList.add(imgRoad);
        PutObjectRequest put = new PutObjectRequest("example-bucket", imgRoad, orgName);
        //异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress callbacks arrive off the main thread, so the view updates are posted to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finished photos count perCount each, plus this photo's fraction: with
                        // perCount 33, proCount 1 and half the bytes sent, 33 + 33*50/100 = 49.
                        int per = (int) ((perCount * proCount) + perCount * currentSize / totalSize);
                        pro_v.setCurrent(per);
                        pro_tv.setText(per + "%");
                    }
                });
            }
        });
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                // Advancing also runs on the main thread, because it touches views and starts the
                // next request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (proCount == tolCount-1) {//全部上传完毕
                            vd_up_cl.setVisibility(View.GONE);
                            pro_v.setCurrent(0);
                            pro_tv.setText("0%");
                            httpFeedback();
                        } else {
                            proCount++;
                            upImg();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // A failure ends the chain: no further photo is tried and httpFeedback is not
                // called, so the user must submit again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vd_up_cl.setVisibility(View.GONE);
                        ToastShow("图片上传失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * Hooks the base activity's photo sources, passing 5 along with the listener; a camera shot is
     * added to the list, and a gallery pick replaces it.
     */
    public void initPhoLis() {
        reqPermission();
        setOnPhoListener(new OnPhoListener() {
            @Override
            public void onUpFin() {

            }

            @Override
            public void onTakeFin() {
                // Inserting before the trailing placeholder keeps the add tile last.
                imgList.add(imgList.size() - 1,imagePath);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onWallSelFin() {
                // Replaces the whole list with the picked images, so earlier camera shots and
                // prefilled URLs are dropped; the placeholder is added back at the end.
                imgList.clear();
                for (ImageItem item : images) {
                    imgList.add(item.path);
                }
                imgList.add("");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSave() {
            }
        }, 5);
    }

    /**
     * Adds the placeholder before the adapter is created, so the grid starts with only the add
     * tile.
     */
    public void initAdapter() {
        imgList.add("");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        add_img_rv.setLayoutManager(manager);
        add_img_rv.addItemDecoration(new GridItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.x6), getResources().getDimensionPixelSize(R.dimen.x6)));
        adapter = new AddGoodAdapter(imgList);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.publish_img_iv:
                        // Only the last cell, the placeholder, opens the photo chooser, and only
                        // while the list length is not 6; with four photos plus the placeholder
                        // (length 5) a tap still opens it.
                        if (imgList.size() - 1 == position && imgList.size() != 6)
                            showPhoGroup2();
                        break;
                    case R.id.cancel_iv:
                        // Removes the tapped entry; entries after it shift down one index.
                        imgList.remove(position);
                        GoodAddActivity.this.adapter.notifyDataSetChanged();

                        break;
                }
            }
        });
        add_img_rv.setAdapter(adapter);

    }

    /**
     * Runs every check instead of stopping at the first failure, so a toast appears for each
     * problem; httpFeedback calls it again just before posting.
     */
    public boolean check(){
        boolean flag = true;
        if (StringUtils.isBlank(good_til_et.getText().toString())) {
            ToastShow("宝贝标题不能为空");
            flag = false;
        }
        if (StringUtils.isBlank(good_con_et.getText().toString())) {
            ToastShow("宝贝内容不能为空");
            flag = false;
        }
        if (StringUtils.isBlank(good_val_tv.getText().toString())) {
            ToastShow("宝贝价格不能为空");
            flag = false;
        }
        if (StringUtils.isBlank(good_til_et.getText().toString())) {
            flag = false;
        }
        if (freeShip ==-1) {
            ToastShow("请选择邮费方式");
            flag = false;
        }
        // Coordinates stay empty until a cached or fresh fix exists.
        if (StringUtils.isBlank(lat) || StringUtils.isBlank(longit)) {
            ToastShow("正在获取位置，请稍后再试");
            flag = false;
        }
        return flag;
    }

    /**
     * Requests upload credentials with an empty body. On res_code "1" it reads accessKeyId and
     * accessKeySecret from res_bd and builds the OSS client. Any exception while parsing or
     * building is swallowed, leaving oss null for upImg to detect. Other codes show the server
     * message.
     */
    private void httpGetAccess() {
        Map<String, Object> map = new HashMap();
        HttpUtils.okPost(this, Constants.URL_INDEXFIND_GETACCESS, map, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
            }

            @Override
            public void onSuccess(String json, Call call, Response response) {
                // 响应中含有AccessKey，不输出原文
                Log.d("GoodAddActivity", "onSuccess");
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo _hdVo = responseVo.getRes_hd();
                if (_hdVo.getRes_code().equals("1")) {
                    JsonUtil.getGson().toJson(responseVo.getRes_bd());

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("res_bd");
                        final String keyId = jsonObject1.getString("accessKeyId");
                        final String keySecret = jsonObject1.getString("accessKeySecret");

                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                        // Signs each request's content inside the app with the fetched key pair;
                        // keyId and keySecret are final so the anonymous class can capture them.
                        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String content) {
                                // 用获取到的AccessKeyId、AccessKeySecret在本地加签
                                return OSSUtils.sign(keyId, keySecret, content);
                            }
                        };
                        oss = new OSSClient(getApplicationContext(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.ToastMessage(GoodAddActivity.this, _hdVo.getMsg());
                }
            }
        });
    }

    /**
     * Validates again, then posts the form: imgList is the JSON array of object keys, isMail is
     * freeShip, and goodId is added only when editing. Success posts a RefresVo for subscribers
     * and closes the screen; any other code shows the server message and keeps the form open.
     */
    private void httpFeedback() {
        if (!check()) return;
        Map<String, Object> map = new HashMap();
        map.put("imgList", JsonUtil.getJsonString(imgNameList));
        map.put("goodDesc", good_con_et.getText().toString());
        map.put("goodName", good_til_et.getText().toString());
        map.put("goodPrice", good_val_tv.getText().toString());
        map.put("isMail", freeShip);
        map.put("lat", lat);
        map.put("lng", longit);
        if (openId!=-1)
            map.put("openId", openId);
        // Sends the displayed address text, which is either the cached district or the listener's
        // latest description.
        map.put("goodsLocation", good_addr_tv.getText().toString());
        if (goodsDtlVo!=null) map.put("goodId",goodsDtlVo.getId());
        HttpUtils.okPost(this, Constants.URL_GOOD_ADDGOOD, map, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
            }

            @Override
            public void onSuccess(String json, Call call, Response response) {
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);

                _ResponseHeadVo _hdVo = responseVo.getRes_hd();
                if (_hdVo.getRes_code().equals("1")) {
                    EventBus.getDefault().post(new RefresVo());//提交成功
                    GoodAddActivity.this.finish();
                } else {
                    ToastUtils.ToastMessage(GoodAddActivity.this,_hdVo.getMsg());
                }
            }
        });
    }

    /**
     * EventBus registration needs at least one Subscribe method on the class; this one does
     * nothing, even for the RefresVo this screen posts itself.
     */
    @Subscribe
    public void updateVo(RefresVo vo) {
    }

    /**
     * Releases the location listener and the EventBus registration taken in initView; without this
     * the destroyed activity would stay referenced.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationService.unregisterListener(locListener);
        locationService.stop(); //停止定位
        EventBus.getDefault().unregister(this);//解除订阅
    }
}
