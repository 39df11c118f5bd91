/*
 * Collects a feedback text, an optional phone number and up to five photos, then submits them.
 * initView binds the views, counts typed characters and sets up a photo grid whose list keeps an
 * empty placeholder as its last entry. initData requests storage credentials and builds the OSS
 * client from them. On submit, photos upload one after another: each successful upload calls upImg
 * again for the next one, and the shared counters proCount, perCount and tolCount drive the
 * progress overlay. After the last photo, or straight away when there are none, httpFeedback posts
 * the text, the phone number and the uploaded object names.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.ReportImgAdapter;
import com.garvorix.zhangqiu.base.PhoBaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.CircleProgressView;
import com.garvorix.zhangqiu.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

//意见反馈
public class ReportActivity extends PhoBaseActivity{

    /**
     * Shows the current character count as "n/200" and is refreshed by the text watcher set in
     * initView.
     */
    @Bind(R.id.con_limit_tv)
    TextView con_limit_tv;
    @Bind(R.id.con_et)
    EditText con_et;
    @Bind(R.id.pho_limit_tv)
    TextView     pho_limit_tv;
    @Bind(R.id.pho_rv)
    RecyclerView pho_rv;
    @Bind(R.id.phone_et)
    EditText phone_et;
    @Bind(R.id.report_comm_btn)
    Button   report_comm_btn;

    private ReportImgAdapter adapter;
    /**
     * Local image paths shown in the grid. The final "" entry is the add-photo cell, so the real
     * image count is size() - 1.
     */
    private List<String> imgList     = new ArrayList<>();
    /**
     * Object keys of the images uploaded during the current submit, in upload order. They are sent
     * with the feedback.
     */
    private List<String> imgNameList = new ArrayList<>();

    /**
     * Stays null until httpGetAccess gets credentials, and upImg refuses to upload while it is
     * null.
     */
    private OSS       oss;
    /**
     * Overlay that holds the circular progress view and status text. It is shown only while images
     * upload.
     */
    @Bind(R.id.vd_up_cl)
    ConstraintLayout   vd_up_cl;
    @Bind(R.id.cancel_iv)
    ImageView          cancel_iv;
    @Bind(R.id.pro_v)
    CircleProgressView pro_v;
    @Bind(R.id.pro_tv)
    TextView           pro_tv;
    @Bind(R.id.sts_tv)
    TextView           sts_tv;
    /**
     * Index in imgList of the image being uploaded now. It is also the number of images already
     * finished.
     */
    private int proCount = 0;
    /**
     * Percent share of each image, 100 / tolCount in integer math. With three images it is 33, so
     * the bar ends at 99.
     */
    private int perCount = 0;
    private int tolCount = 0;
    /**
     * Handle of the most recent upload. A new upload replaces it.
     */
    private OSSAsyncTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_report);
        // Must run before anything below, since the watcher and the adapter setup use the bound
        // fields.
        ButterKnife.bind(this);

        con_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                con_limit_tv.setText(con_et.getText().toString().length() + "/200");
            }
        });

        // initAdapter adds the placeholder entry that the photo callbacks in initPhoLis insert
        // before.
        initPhoLis();
        initAdapter();
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initData() {

        // Starts the credential request when the screen opens, so the OSS client is usually ready
        // by the time the user submits.
        httpGetAccess();

    }


    @OnClick({R.id.back, R.id.report_comm_btn})
    public void onViewClicked(View view) {
        // Back closes the screen. Submit uploads the images first when there are any, and
        // otherwise posts the feedback at once.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.report_comm_btn:
                // A size above 1 means at least one real image besides the placeholder.
                if (imgList.size() > 1) {
                    // Clears the names from any earlier attempt, so a retry after a failed upload
                    // sends only this round's keys.
                    imgNameList.clear();

                    proCount = 0;
                    // The trailing placeholder is left out. For example, two images give size 3,
                    // tolCount 2 and perCount 50.
                    tolCount = imgList.size() - 1;
                    perCount = 100 / tolCount;
                    pro_v.setCurrent(0);
                    pro_tv.setText("0%");
                    sts_tv.setText("正在上传图片");
                    vd_up_cl.setVisibility(View.VISIBLE);
                    upImg();
                } else {
                    httpFeedback();
                }
                break;
        }
    }

    /**
     * Uploads the image at index proCount, then chains itself from the success callback, so images
     * go up one at a time in list order. It returns early without uploading when the text is
     * blank or the OSS client is not ready.
     */
    private void upImg(){

        // The text is checked before any upload, so empty feedback never leaves images behind in
        // storage.
        if(StringUtils.isBlank(con_et.getText().toString())){
            vd_up_cl.setVisibility(View.GONE);
            ToastShow("内容不能为空");
            return;
        }
        if (oss == null) {
            vd_up_cl.setVisibility(View.GONE);
            ToastShow("图片上传失败");
            // Asks for credentials again, so a later tap on submit can retry once the client
            // exists.
            httpGetAccess();
            return;
        }

        String imgPath = imgList.get(proCount);
        long curTime = System.currentTimeMillis();
        Date date    = new Date(curTime);
        // The key has the form android/action/<operId>/<formatted time>/<millis><index>.png. The
        // index suffix keeps keys apart within one submit.
        String imgName = "android/action/" + SPUtils.get(ReportActivity.this, "operId", "") + "/" +
                CalendarUtil.getTimeString(date, CalendarUtil.STR_FOMATER_DATA_TIME4) + "/" +
                curTime + proCount + ".png";

        // The key is recorded before the upload ends. A failed upload leaves it in the list until
        // the next submit clears it.
        imgNameList.add(imgName);
        PutObjectRequest put      = new PutObjectRequest("sample-bucket", imgName, imgPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is reported off the UI thread, so the view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percent done is the share of finished images plus this image's fraction.
                        // With perCount 50, proCount 1 and 500 of 1000 bytes sent: 50*1 +
                        // 50*500/1000 = 75.
                        int percent = (int) (perCount * proCount + perCount * currentSize / totalSize);
                        pro_v.setCurrent(percent);
                        pro_tv.setText(percent + "%");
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

                        // tolCount - 1 is the index of the last real image. Once it succeeds, the
                        // overlay resets and the feedback is posted.
                        if (proCount == tolCount - 1) {

                            vd_up_cl.setVisibility(View.GONE);
                            pro_v.setCurrent(0);
                            pro_tv.setText("0%");

                            httpFeedback();

                        } else {

                            proCount ++;
                            // Only one upload runs at a time, because the next one starts only
                            // after this success. That keeps the keys in imgNameList in image
                            // order.
                            upImg();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {

                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // A failure stops the chain and hides the overlay. Tapping submit again restarts
                // from the first image.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vd_up_cl.setVisibility(View.GONE);
                        ToastShow("图片上传失败");
                    }
                });
            }
        });
    }

    public void initPhoLis(){

        reqPermission();

        // The 5 passed here is the photo limit that the "/5" counters and the grid's size checks
        // assume.
        setOnPhoListener(new OnPhoListener() {

            @Override
            public void onTakeFin() {

                if (imgList.size() < 6) {
                    // The taken photo is inserted before the trailing placeholder so the add slot
                    // stays last. A size below 6 leaves room for at most 5 real images this way.
                    imgList.add(imgList.size() - 1, imagePath);
                    // Shows the real image count, leaving out the placeholder.
                    pho_limit_tv.setText(imgList.size() - 1 + "/5");

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onWallSelFin() {

                // Gallery selection replaces all current images with the picked ones, and then the
                // placeholder is added back at the end.
                imgList.clear();
                for (ImageItem imageItem : images) {
                    imgList.add(imageItem.path);
                }
                imgList.add("");
                pho_limit_tv.setText(imgList.size() - 1 + "/5");

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSave() {

            }

            @Override
            public void onUpFin() {

            }
        }, 5);
    }

    public void initAdapter() {

        // The placeholder must be in the list before the adapter is built, so the grid first shows
        // just the add cell.
        imgList.add("");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        pho_rv.setLayoutManager(manager);
        pho_rv.addItemDecoration(new GridItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.x6),
                getResources().getDimensionPixelSize(R.dimen.x6)));
        adapter = new ReportImgAdapter(imgList);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.publish_img_iv:
                        // Only the last cell, the placeholder, opens the picker. The picker is not
                        // offered once the list holds 6 entries.
                        if (imgList.size() - 1 == position && imgList.size() != 6) {

                            showPhoGroup2();
                        }
                        break;
                    case R.id.cancel_iv:
                        // The item at the tapped position is removed, and the grid is redrawn so
                        // the later cells move up.
                        imgList.remove(position);
                        ReportActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        pho_rv.setAdapter(adapter);
    }

    //获取oss凭证
    private void httpGetAccess() {
        HashMap<String, Object> params = new HashMap<>();

        HttpUtils.okPost(ReportActivity.this, Constants.URL_INDEXFIND_GETACCESS, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                _ResponseVo     vo     = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                // "1" is the success code. Any other code shows the server's message and leaves
                // oss unchanged.
                if (res_hd.getRes_code().equals("1")) {
                    Object res_bd = vo.getRes_bd();
                    String res_bd_str = JsonUtil.getGson().toJson(res_bd);
                    try {
                        // The keys are read straight from the raw JSON's res_bd object, not from
                        // the parsed response object.
                        JSONObject res_bd_obj = new JSONObject(json).getJSONObject("res_bd");
                        final String ACCESS_KEY_ID    = res_bd_obj.getString("accessKeyId");
                        final String ACCESS_KEY_SECRET = res_bd_obj.getString("accessKeySecret");

                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
                        // Each request is signed on the device with the received key pair, through
                        // OSSUtils.sign.
                        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                            @Override
                            public String signContent(String content) {
                                return OSSUtils.sign(ACCESS_KEY_ID, ACCESS_KEY_SECRET, content);
                            }
                        };

                        String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
                        // The client is only assigned when parsing succeeds. If any exception is
                        // caught below, oss keeps its previous value, which may be null.
                        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

                    } catch (Exception e) {
                    }

                } else {

                    ToastUtils.ToastMessage(ReportActivity.this, res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    //意见反馈
    private void httpFeedback(){

        String  con         = con_et.getText().toString();
        // This check also covers the path with no images, because upImg's blank check runs only
        // when images are uploaded.
        if (TextUtils.isEmpty(con)) {
            ToastUtils.ToastMessage(this, "请输入动态内容");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Object keys are sent as one JSON string. When no images were uploaded, the list is
        // empty.
        params.put("imgList", JsonUtil.getJsonString(imgNameList));
        params.put("fbContent", con);
        params.put("userMobile", phone_et.getText().toString());

        HttpUtils.okPost(this, Constants.URL_USER_FEEDBACK, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                _ResponseVo     vo     = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(ReportActivity.this, "反馈成功");
                    // The screen closes only when the server reports success. Otherwise the form
                    // stays filled so the user can resend.
                    finish();
                } else {
                    ToastUtils.ToastMessage(ReportActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(ReportActivity.this, "反馈失败");
            }
        });
    }

}
