/*
 * Lets a subclass activity take or pick photos and upload one to Alibaba Cloud OSS, then register
 * the stored object with the app server. reqPermission requests camera permission and fetches
 * upload keys from the server, and httpGetAccess builds the OSS client from those keys. Camera and
 * gallery results arrive in onActivityResult, which fills imagePath or images and notifies
 * OnPhoListener. upPhoImg uploads imagePath under a generated key kept in filename, and on success
 * postPhotoToWeb sends that key to the server. The listener must be set through setOnPhoListener
 * before any popup option or result callback uses it.
 */
package com.garvorix.zhangqiu.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
import com.google.gson.Gson;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.UPic;
import com.garvorix.zhangqiu.view.helper.activity.ImageGridActivity;
import com.garvorix.zhangqiu.view.popup.TextPopup2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class PhoBaseActivity extends BaseActivity{

    /**
     * The credential fetch runs on every call, whatever the API level or permission outcome, so
     * the OSS client can exist even if the camera is refused.
     */
    public void reqPermission() {


        // Runtime permissions exist only from API 23; request code 100 ties the reply to the
        // annotated methods below.
        if(Build.VERSION.SDK_INT >= 23){
            PermissionGen.needPermission(this,100,permissions);

        }

        httpGetAccess();
    }

    private OnPhoListener onPhoListener;
    public OnPhoListener getOnPhoListener() {
        return onPhoListener;
    }

    /**
     * Also sets the selection limit on the shared ImagePicker instance, so the most recent call
     * decides the limit for every screen using the picker.
     */
    public void setOnPhoListener(OnPhoListener onPhoListener, int maxSize) {
        this.onPhoListener = onPhoListener;
        this.maxSize = maxSize;
        initImgPick();
    }

    // 自定义申请权限
    String[] permissions = {Manifest.permission.CAMERA,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system reply to PermissionGen, which calls the method annotated with the
        // matching request code and outcome.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {

    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }

    /**
     * Maximum number of gallery images; 1 unless setOnPhoListener supplies another value.
     */
    private int maxSize = 1;

    protected Uri output;
    protected String imagePath;
    protected String filepath;
    protected boolean isCamera;
    protected String filename;

    protected ArrayList<ImageItem> images;


    public void initImgPick() {
        ImagePicker imagePicker = ImagePicker.getInstance();

        imagePicker.setSelectLimit(maxSize);
    }

    public void showPhoGroup() {


        // Popup positions 0, 1 and 2 match these labels in order: camera, gallery picker and save
        // through the listener.
        String[] strGroup = new String[]{"拍照","从手机相册选择","保存图片"};
        new TextPopup2(this, new TextPopup2.LiveCommentSendClick() {
            @Override
            public void onSendClick(TextPopup2 popup, View v, int position) {

                popup.dismiss();

                switch (position){
                    case 0: //拍照
                        UPic.toMyCamera(PhoBaseActivity.this);
                        break;
                    case 1: //从相册选择
                        Intent intentPhoto = new Intent(PhoBaseActivity.this, ImageGridActivity.class);
                        // The picker's result comes back to onActivityResult under REQUEST_PHOTO.
                        startActivityForResult(intentPhoto, Constants.REQUEST_PHOTO);
                        break;
                    case 2:
                        // Saving is left entirely to the listener.
                        onPhoListener.onSave();
                        break;

                }
            }
        }, strGroup).showReveal();
    }


    public void showPhoGroup2() {


        String[] strGroup = new String[]{"拍照","从手机相册选择"};
        new TextPopup2(this, new TextPopup2.LiveCommentSendClick() {
            @Override
            public void onSendClick(TextPopup2 popup, View v, int position) {

                popup.dismiss();

                switch (position){
                    case 0: //拍照
                        UPic.toMyCamera(PhoBaseActivity.this);
                        break;
                    case 1: //从相册选择
                        Intent intentPhoto = new Intent(PhoBaseActivity.this, ImageGridActivity.class);
                        startActivityForResult(intentPhoto, Constants.REQUEST_PHOTO);
                        break;

                    case 2:

                        onPhoListener.onSave();
                        break;

                }
            }
        }, strGroup).showReveal();
    }

    /**
     * Shortcut for the camera option, without the popup.
     */
    public void toMyCamera() {
        UPic.toMyCamera(PhoBaseActivity.this);
    }

    public void toMyPhoto() {
        UPic.toMyPhotos(PhoBaseActivity.this);
    }

    /**
     * Null until httpGetAccess succeeds; upPhoImg checks it before uploading.
     */
    private OSS oss;

    private OSSAsyncTask task;


    /**
     * Needs imagePath to point at a local file, which the camera result sets.
     */
    public void upPhoImg() {
        final String url_img = imagePath;

        long time = System.currentTimeMillis();
        Date date = new Date(time);


        // The key is the operator id, a formatted time and the millisecond count with the digit 1
        // appended after it, so operId "7" and time 123 give "android/action/7/<formatted
        // time>/1231.png".
        filename = "android/action/" + SPUtils.get(PhoBaseActivity.this, "operId", "")
                + "/"  +  CalendarUtil.getTimeString(date,CalendarUtil.STR_FOMATER_DATA_TIME4)
                +"/"+ time + 1 + ".png";

        // Uploads the local file at url_img under the generated key, into a fixed bucket.
        PutObjectRequest put = new PutObjectRequest("linlingwang", filename, url_img);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        // With no client yet, the upload stops, a new credential fetch starts and the caller has
        // to call upPhoImg again later.
        if (oss == null) {
            ToastShow("上传失败");
            httpGetAccess();
            return;
        }

        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                // postPhotoToWeb reads the filename field when it runs, so it sends the key from
                // the most recent upPhoImg call.
                postPhotoToWeb();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // The failure toast goes through runOnUiThread so it is shown on the main thread,
                // whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastShow("上传失败");
                    }
                });
            }
        });
    }

    public void postPhotoToWeb() {

        Map<String, Object> params = new HashMap<>();
        params.put("photoImg", filename);

        // Sends only the object key; the server must already know the bucket and the user.
        HttpUtils.okPost(this, Constants.URL_USER_SETHEADPORTRAITTWO, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String call, okhttp3.Call call1, Response response) {


                Log.d("SetSexBirActivity",call);


                _ResponseVo responseVo = JsonUtil.getObject(call,_ResponseVo.class);

                _ResponseHeadVo head = responseVo.getRes_hd();


                // A res_code of "1" means the server accepted the photo; any other code shows the
                // server's message.
                if (head.getRes_code().equals("1")) {


                    // onUpFin runs on the UI thread so listeners can update views directly.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            onPhoListener.onUpFin();
                        }
                    });


                } else {
                    ToastUtils.ToastMessage(PhoBaseActivity.this,head.getMsg());
                }

            }



            @Override
            public void onError(okhttp3.Call call1, Response response, Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastShow("上传失败");
                    }
                });
            }
        });
    }

    private void httpGetAccess() {

        Map<String, Object> params = new HashMap<>();

        // Posts with no parameters; a successful reply carries the key id and secret inside
        // res_bd.
        HttpUtils.okPost(this, Constants.URL_INDEXFIND_GETACCESS, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String call, okhttp3.Call call1, Response response) {


                _ResponseVo responseVo = JsonUtil.getObject(call,_ResponseVo.class);

                _ResponseHeadVo head = responseVo.getRes_hd();


                if (head.getRes_code().equals("1")) {

                    Gson gson = JsonUtil.getGson();
                    String res = gson.toJson(responseVo.getRes_bd());
                    try {
                        // The raw reply is parsed again with JSONObject; a missing res_bd or key
                        // field throws and ends in the catch toast.
                        JSONObject json = new JSONObject(call);
                        JSONObject jsonObject = json.getJSONObject("res_bd");

                        String keyId = jsonObject.getString("accessKeyId");
                        String keySecret = jsonObject.getString("accessKeySecret");



                        ClientConfiguration conf = new ClientConfiguration();
                        // Settings: 15-second connect and socket timeouts, at most 5 requests at
                        // once and 2 retries after a failure.
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数

                        // Each request is signed on the device with the key pair from the reply.
                        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String content) {
                                // 用服务器下发的AccessKey在本地签名
                                return OSSUtils.sign(keyId, keySecret, content);
                            }
                        };

                        // Replaces any earlier client, so each successful fetch gives a new client
                        // and new keys.
                        oss = new OSSClient(getApplicationContext(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
                    } catch (Exception e) {
                        Log.e("PhoBaseActivity", "getAccess", e);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastShow("获取上传权限失败");
                            }
                        });
                    }

                } else {
                    ToastUtils.ToastMessage(PhoBaseActivity.this,head.getMsg());
                }

            }

            @Override
            public void onError(okhttp3.Call call1, Response response, Exception e) {
                Log.e("PhoBaseActivity", "getAccess", e);
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastShow("获取上传权限失败");
                    }
                });
            }
        });

    }


    protected static final int PHOTO_CLIP = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK and the picker's own items code get through; a cancel or any other code
        // is ignored.
        if (resultCode != Activity.RESULT_OK && resultCode != ImagePicker.RESULT_CODE_ITEMS) {
            return;
        }
        switch (requestCode) {
            case Constants.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera writes to a fixed path from UPic, so only the most recent photo
                    // is found there.
                    File temp = new File(UPic.FILE_PATH_WITHOUT_NAME + UPic.FILE_NAME);
                    if (temp.exists()) {


                        // getSmallBitmap returns the path of the reduced image, which is what
                        // upPhoImg later uploads; an empty result means it failed.
                        imagePath =  UPic.getSmallBitmap(temp);
                        isCamera = true;

                        if(!TextUtils.isEmpty(imagePath)){
                            Intent mIntent = new Intent();
                            mIntent.putExtra("userIcon", Uri.fromFile(new File(imagePath)).toString());
                            mIntent.putExtra("filename", UPic.FILE_NAME);
                            mIntent.putExtra("filepath", imagePath);
                            // The result is queued for whichever activity started this one, while
                            // the listener is told the photo is ready.
                            setResult(RESULT_OK, mIntent);

                            onPhoListener.onTakeFin();
                        }else{
                            ToastShow("拍照失败");
                        }





                    }
                }
                break;
            // Handles a crop result: it needs both an intent and output, then returns the cropped
            // image to the caller and closes.
            case PHOTO_CLIP:
                if (data != null) {

                    if (output == null) {
                        return;
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("userIcon", output.toString());
                    mIntent.putExtra("filename", filename);
                    mIntent.putExtra("filepath", filepath);
                    setResult(RESULT_OK, mIntent);

                    finish();


                }
            // Control also falls into this case from PHOTO_CLIP, and the requestCode check keeps
            // that path from reading picker items.
            case Constants.REQUEST_PHOTO:{
                if (data != null && requestCode == Constants.REQUEST_PHOTO) {

                    //返回选中的图片
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                    // images holds the picker's selected items, at most maxSize of them, when the
                    // listener runs.
                    onPhoListener.onWallSelFin();

                }
                break;
            }


        }
    }




    /**
     * Callbacks in flow order: onTakeFin after a camera photo is ready, onWallSelFin after a
     * gallery selection, onUpFin after the server accepts the upload, and onSave for the popup's
     * save option.
     */
    public interface OnPhoListener{
        void onTakeFin();
        void onUpFin();
        void onWallSelFin();
        void onSave();
    }
}
