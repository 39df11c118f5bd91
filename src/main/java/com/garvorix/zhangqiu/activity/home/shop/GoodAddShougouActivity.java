/*
 * Lets the user create or edit a goods listing with a title, description, price, shipping choice,
 * location and images. initArgs reads an optional GoodsDtlVo and the cached location. initView
 * binds the views, requests permissions, wires the image picker and grid adapter, and starts
 * location updates. initData fills the form and fetches upload keys. Tapping finish_tv runs upImg,
 * which uploads the images one at a time while proCount, perCount and tolCount drive the progress
 * overlay; httpFeedback then posts the form and closes the screen on success. imgList is shared by
 * the grid and the upload chain, and it starts with one blank entry, which initGoodData keeps at
 * the end.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class GoodAddShougouActivity extends PhoBaseActivity {

    @Bind(R.id.good_til_et)
    EditText good_til_et;
    @Bind(R.id.good_con_et)
    EditText good_con_et;
    @Bind(R.id.good_val_tv)
    TextView good_val_tv;
    @Bind(R.id.free_ship_iv)
    ImageButton free_ship_iv;
    @Bind(R.id.no_free_ship_iv)
    ImageButton no_free_ship_iv;
    @Bind(R.id.good_addr_tv)
    TextView good_addr_tv;
    @Bind(R.id.add_img_rv)
    RecyclerView add_img_rv;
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

    private AddGoodAdapter adapter;
    /**
     * Holds local paths or remote URLs and is handed to AddGoodAdapter. Each change made here is
     * followed by notifyDataSetChanged so the grid matches.
     */
    private List<String> imgList= new ArrayList<>();
    /**
     * Object names collected in upload order. httpFeedback sends only the first one.
     */
    private List<String> imgNameList= new ArrayList<>();

    private OSS oss;
    private OSSAsyncTask task;
    /**
     * proCount is the index being uploaded, perCount is each image's share of 100 percent, and
     * tolCount is how many images the run covers.
     */
    private int proCount=0;
    private int perCount=0;
    private int tolCount=0;

    /**
     * Stays -1 until a shipping button is chosen. After that it is 0 for free_ship_iv and 1 for
     * no_free_ship_iv.
     */
    private int freeShip=-1;

    private GoodsDtlVo goodsDtlVo;


    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };
    BDLocation location;
    private LocationService locationService;
    private double lat;
    private double longit;
    private String district;
    @Override
    public void reqPermission() {
        // Runtime permissions exist only from Android M. On older versions they are granted at
        // install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //参数一：上下文，参数二：权限请求码，参数：权限String[]数组
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void initArgs(Intent intent) {
        // Null when the intent carries no GoodsDtlVo. initGoodData then leaves the form empty.
        goodsDtlVo = (GoodsDtlVo) intent.getSerializableExtra("GoodsDtlVo");
        district= (String) SPUtils.get(this,"linling_dist","");
        // The coordinates are cached as strings. The "0.0" default gives 0.0 until a location fix
        // has been stored.
        lat = Double.valueOf((String) SPUtils.get(this, "linling_earthLat", "0.0"));
        longit = Double.valueOf((String) SPUtils.get(this, "linling_earthLng", "0.0"));
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_good_add_shougou);
        // Views must be bound before any of the following calls touch them.
        ButterKnife.bind(this);
        reqPermission();
        initPhoLis();
        // Must run before initData. initGoodData inserts at imgList.size()-1, which needs the
        // blank placeholder added here; on an empty list that index would be -1.
        initAdapter();
        initLocation();
        // EventBus requires at least one @Subscribe method on this class, which updateVo provides.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Shows the cached district until the location listener replaces it with a fresh address.
        good_addr_tv.setText(district);
    }

    @Override
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // Runs once permission code 100 is granted, so location starts even if the first attempt
        // lacked permission.
        initLocation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The form is filled before the keys request goes out. Uploads still wait until
        // httpGetAccess has set oss.
        initGoodData();
        httpGetAccess();
    }


    public void initGoodData(){
        if(goodsDtlVo==null){
            return;
        }
        good_til_et.setText(goodsDtlVo.getGoodName());
        good_con_et.setText(goodsDtlVo.getGoodDesc());
        good_val_tv.setText(""+goodsDtlVo.getGoodPrice());
        // Both buttons are reset to the unselected image first, so exactly one ends up selected
        // below.
        no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
        free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
        // An isMail of "0" selects free shipping (freeShip 0); any other value selects the other
        // button (freeShip 1).
        if(goodsDtlVo.getIsMail().equals("0")){
            free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));
            freeShip=0;
        }else{
            no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));
            freeShip=1;
        }
        for(GoodsDtlImgVo imgVo:goodsDtlVo.getGoodPictrueList()){
            // Inserting just before the last index keeps the blank placeholder at the end. For
            // example, [""] with pictures u1 and u2 becomes ["u1",""] and then ["u1","u2",""].
            imgList.add(imgList.size()-1,imgVo.getOrginalUrl());
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back, R.id.no_free_ship_iv,R.id.free_ship_iv, R.id.finish_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish_tv:
                // Uploading starts when the first entry is a non-blank image. A trailing blank
                // placeholder is not counted. Otherwise the listing posts directly without uploading.
                if(!imgList.isEmpty()&&!StringUtils.isBlank(imgList.get(0))){
                    // Reset on every tap so a retry starts again at index 0 and names from an
                    // earlier failed run are not reused.
                    imgNameList.clear();
                    proCount = 0;
                    // With ["a","b",""], tolCount is 2 and perCount is 50. With ["a","b","c"],
                    // tolCount is 3 and perCount is 33.
                    tolCount = StringUtils.isBlank(imgList.get(imgList.size()-1)) ? imgList.size()-1 : imgList.size();
                    // tolCount is at least 1 here because entry 0 is non-blank, so this division
                    // never divides by zero.
                    perCount = 100 / tolCount;
                    pro_v.setCurrent(0);
                    pro_tv.setText("0%");
                    sts_tv.setText("正在上传图片");
                    vd_up_cl.setVisibility(View.VISIBLE);
                    upImg();
                }else {
                httpFeedback();
                }
                break;
            case R.id.free_ship_iv:
                // The two shipping buttons act as a radio pair: each tap selects one and clears
                // the other.
                no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
                free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));
                freeShip=0;
                break;
            case R.id.no_free_ship_iv:
                free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_nor));
                no_free_ship_iv.setBackground(getResources().getDrawable(R.mipmap.dymic_city_sel));
                freeShip=1;
                break;
        }
    }

    public void initLocation() {
        //注册监听
        locationService = BaseApplication.getContext().locationService;
        // The same listener is removed in onDestroy. locationService is set here, so onDestroy
        // depends on this method having run.
        locationService.registerListener(locListener);
        locationService.start();
    }

    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Besides updating the screen, the fix is cached so the next launch's initArgs starts
            // from it.
            lat = location.getLatitude();
            longit = location.getLongitude();
            location.getRoadLocString();
            String addrStr="";
            // Prefers the location description and falls back to the full address string.
            if(!StringUtils.isBlank(location.getLocationDescribe())){
                addrStr=location.getLocationDescribe();
            }else{
                addrStr=location.getAddrStr();
            }
            SPUtils.put(GoodAddShougouActivity.this, "linling_dist", addrStr);
            SPUtils.put(GoodAddShougouActivity.this, "linling_earthLat", String.valueOf(lat));
            SPUtils.put(GoodAddShougouActivity.this, "linling_earthLng", String.valueOf(longit));
            good_addr_tv.setText(addrStr);
        }
    };

    /**
     * Uploads imgList[proCount] and then recurses or advances via the handler until index
     * tolCount-1, so uploads run strictly one after another. A failed check() stops the chain with
     * the overlay hidden.
     */
    private void upImg(){
        if(!check()){
            vd_up_cl.setVisibility(View.GONE);
            return;
        }
        // proCount selects the entry. The placeholder is never reached because tolCount excludes a
        // trailing blank.
        String uploadFilePath = imgList.get(proCount);
        long time= System.currentTimeMillis();
        Date date = new Date(time);
        // already uploaded images only need their object name
        if(uploadFilePath.contains("https://upload-bucket.example/")){
            // An image that is already on the bucket only needs its prefix removed to give its
            // object name. No upload runs and no progress is shown for it.
            String fileName=uploadFilePath.replace("https://upload-bucket.example/","");
            imgNameList.add(fileName);
            // This is the same end-of-chain test as message 2 in the handler, so the last image
            // reaches httpFeedback on either path.
            if(proCount==tolCount-1){
                vd_up_cl.setVisibility(View.GONE);
                pro_v.setCurrent(0);
                pro_tv.setText("0%");
                httpFeedback();
            }else{
                proCount=proCount+1;
                upImg();
            }
            return;
        }
        // oss is assigned only when httpGetAccess succeeds. Until then the upload stops and the
        // keys are requested again.
        if(oss==null){
            vd_up_cl.setVisibility(View.GONE);
            ToastShow("图片上传服务未就绪，请稍后重试");
            httpGetAccess();
            return;
        }
        // The object key combines a fixed prefix, the stored operId, a formatted date, and the
        // millisecond time with proCount appended directly. Two images in one run therefore get
        // different names even within the same millisecond.
        String uploadObject = "android/action/"+SPUtils.get(this,"operId","")+"/"+
                CalendarUtil.getTimeString(date,CalendarUtil.STR_FOMATER_DATA_TIME4)+"/"+time+proCount+".png";
        // The name is recorded before the upload finishes. A failed upload leaves it in the list
        // until the next tap clears it.
        imgNameList.add(uploadObject);
        PutObjectRequest put = new PutObjectRequest("upload-bucket", uploadObject, uploadFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With perCount 50, proCount 1 and 300 of 600 bytes sent, progress is 50*1
                        // + 50*300/600 = 75. Because perCount is rounded down, three images end at
                        // 99 rather than 100.
                        progress = (int) (perCount * proCount + perCount * currentSize / totalSize);
                        Message m = new Message();
                        m.what = 1;
                        // handleMessage is called directly inside runOnUiThread, so it runs at
                        // once on the main thread instead of going through the message queue.
                        handler.handleMessage(m);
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Message m = new Message();
                        m.what = 2;
                        // Message 2 either finishes the run or moves on to the next image. Each
                        // upload starts only after the previous one has succeeded.
                        handler.handleMessage(m);
                    }
                });
            }

            // Nothing advances here; the overlay is hidden, so the chain ends at the failed image.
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vd_up_cl.setVisibility(View.GONE);
                        pro_v.setCurrent(0);
                        pro_tv.setText("0%");
                        ToastShow("图片上传失败，请重试");
                    }
                });
            }
        });
    }


    private int progress=0;
    /**
     * Message 1 redraws the progress value, and message 2 advances the upload chain after a
     * successful put.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pro_v.setCurrent(progress);
                    pro_tv.setText(progress+"%");
                    break;
                case 2:
                    if(proCount==tolCount-1){
                        vd_up_cl.setVisibility(View.GONE);
                        pro_v.setCurrent(0);
                        pro_tv.setText("0%");
                        httpFeedback();
                    }else{
                        proCount=proCount+1;
                        upImg();
                    }
                    break;
            }
        }
    };


    public void initPhoLis() {
        reqPermission();
        setOnPhoListener(new OnPhoListener() {
            @Override
            public void onWallSelFin() {
                // Rebuilds imgList from the picker's images. This drops the blank placeholder, so
                // the grid then shows only the picked entries.
                imgList.clear();
                for(ImageItem item:images){
                    imgList.add(item.path);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSave() {
            }

            @Override
            public void onUpFin() {
            }

            @Override
            public void onTakeFin() {
                // Removes the entry at index 0 and appends imagePath, so the list keeps the same
                // length.
                imgList.remove(0);
                imgList.add(imagePath);
                adapter.notifyDataSetChanged();
            }
        },1);
    }


    public void initAdapter(){
        // Adds the blank placeholder that initGoodData inserts in front of.
        imgList.add("");
        // Three columns, with the x6 dimension used for both horizontal and vertical spacing.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        add_img_rv.setLayoutManager(layoutManager);
        add_img_rv.addItemDecoration(new GridItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.x6),
                getResources().getDimensionPixelSize(R.dimen.x6)));
        adapter = new AddGoodAdapter(imgList);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.publish_img_iv:
                        // publish_img_iv opens the picker, and cancel_iv removes the entry at the
                        // tapped position.
                        showPhoGroup2();
                        break;
                    case R.id.cancel_iv:
                        imgList.remove(position);
                        GoodAddShougouActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        add_img_rv.setAdapter(adapter);
    }


    @Override
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
    }


    public boolean check(){
        // All three fields are checked without stopping early, so each blank field gets its own
        // toast. The result is false if any field is blank.
        boolean isTrue=true;
        if(StringUtils.isBlank(good_til_et.getText().toString())){
            ToastShow("宝贝标题不能为空");
            isTrue=false;
        }
        if(StringUtils.isBlank(good_con_et.getText().toString())){
            ToastShow("宝贝内容不能为空");
            isTrue=false;
        }
        if(StringUtils.isBlank(good_val_tv.getText().toString())){
            ToastShow("宝贝价格不能为空");
            isTrue=false;
        }
        return isTrue;
    }

    /**
     * Fetches access keys from the server and builds the OSS client with them; upImg cannot run
     * until this succeeds. Exceptions while parsing are reported with a toast and leave oss null.
     */
    private void httpGetAccess(){
        HashMap<String,Object> map=new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_INDEXFIND_GETACCESS, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo _responseHeadVo = vo.getRes_hd();
                // A res_code of "1" means success. Any other code shows the server's message and
                // leaves oss as it was.
                if(_responseHeadVo.getRes_code().equals("1")){
                    JsonUtil.getGson().toJson(vo.getRes_bd());
                    try {
                        JSONObject jo=new JSONObject(res);
                        JSONObject bd=jo.getJSONObject("res_bd");
                        // The key id and secret are read from res_bd. The signer below captures
                        // them and signs each request on the device.
                        final String keyId=bd.getString("accessKeyId");
                        final String keySecret=bd.getString("accessKeySecret");
                        ClientConfiguration conf = new ClientConfiguration();
                        // 15-second connect and socket timeouts, at most 5 concurrent requests,
                        // and 2 retries on error.
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(2);
                        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String content) {
                                //客户端需要根据上一步中获取的accessKeyId、accessKeySecret等信息按照OSS的签名算法进行签名。
                                String signature = OSSUtils.sign(keyId, keySecret, content);
                                return signature;
                            }
                        };
                        // Once oss is set, upImg can upload instead of returning through its
                        // oss==null branch.
                        oss=new OSSClient(getApplicationContext(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.ToastMessage(GoodAddShougouActivity.this, "获取上传凭证失败");
                    }
                }else{
                    ToastUtils.ToastMessage(GoodAddShougouActivity.this, _responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Sent unchanged as openId in every listing post.
     */
    private int openId = 1;
    /**
     * Posts the listing. With no uploaded image (a direct post without uploads) goodImg is sent
     * blank, and the server's answer is shown.
     */
    private void httpFeedback(){
        if(!check()){
            return;
        }
        Map<String,Object> map= new HashMap<>();
        // Only the first uploaded name is sent. A blank string is sent when the list is empty.
        map.put("goodImg",imgNameList.isEmpty() ? "" : imgNameList.get(0));
        map.put("goodDesc",good_con_et.getText().toString());
        map.put("goodName",good_til_et.getText().toString());
        map.put("goodPrice",good_val_tv.getText().toString());
        map.put("openId",openId);
        map.put("goodsLocation",good_addr_tv.getText().toString());
        // goodId is added only when a GoodsDtlVo was passed in.
        if(goodsDtlVo!=null){
            map.put("goodId",goodsDtlVo.getId());
        }
        HttpUtils.okPost(this, Constants.URL_buyAndSellGood_addBuyGood, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo _responseHeadVo = vo.getRes_hd();
                if(_responseHeadVo.getRes_code().equals("1")){
                    ToastUtils.ToastMessage(GoodAddShougouActivity.this,"添加成功");
                    // RefresVo goes to every subscriber, including this activity's empty updateVo,
                    // before finish closes the screen.
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                }else{
                    ToastUtils.ToastMessage(GoodAddShougouActivity.this, _responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除监听
        locationService.unregisterListener(locListener);
        locationService.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateVo(RefresVo vo) {
    }
}
