/*
 * Shows one job-application record fetched from the server and lets the user collect or uncollect
 * it, chat with its user, or report it. initArgs reads the record id, initView inflates and binds
 * the views, and initData starts the detail request, which depends on id already being set. The
 * parsed detail is kept in hrWorkDetail, which the collect toggle and the chat button read, so
 * both do nothing until the detail arrives. The collect requests also update its isCollect flag,
 * so the next tap sends the opposite request.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.UserApplyJobDetail;
import com.garvorix.zhangqiu.model.response.UserApplyJobDetailVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class JobDtlActivity extends BaseActivity {

    @Bind(R.id.coll_iv)
    ImageButton coll_iv;
    @Bind(R.id.recuit_til_tv)
    TextView recuit_til_tv;
    @Bind(R.id.salary_tv)
    TextView salary_tv;
    @Bind(R.id.exprise_tv)
    TextView exprise_tv;
    @Bind(R.id.eudcation_tv)
    TextView eudcation_tv;
    @Bind(R.id.city_tv)
    TextView city_tv;
    @Bind(R.id.pho_iv)
    ImageView pho_iv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.sex_age_iv)
    ImageView sex_age_iv;
    @Bind(R.id.chat_iv)
    ImageButton chat_iv;
    @Bind(R.id.recuit_dtl_til_tv)
    TextView recuit_dtl_til_tv;
    @Bind(R.id.desc_dtl_tv)
    TextView desc_dtl_tv;
    @Bind(R.id.desc_cl)
    ConstraintLayout desc_cl;
    @Bind(R.id.tip_iv)
    ImageView tip_iv;
    @Bind(R.id.tip_til_tv)
    TextView tip_til_tv;
    @Bind(R.id.tip_con_tv)
    TextView tip_con_tv;
    @Bind(R.id.jubao_iv)
    ImageView jubao_iv;
    @Bind(R.id.job_name_tv)
    TextView job_name_tv;

    /**
     * Record id taken from the launching intent, or 0 when the extra is absent. It is sent as-is
     * to the detail, collect and report calls.
     */
    private int id;
    /**
     * Stays null until a successful detail response arrives; onViewClicked checks it before the
     * collect toggle and before opening chat.
     */
    private UserApplyJobDetail hrWorkDetail;

    @Override
    protected void initArgs(Intent bundle) {
        id = bundle.getIntExtra("recuit_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_job_dtl);

        // Must come after setContentView so the binder finds the ids in the inflated layout;
        // before this call every bound field is null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        httpDetail();

    }

    /**
     * Fetches the detail for id. Only a "1" result code stores hrWorkDetail and fills the views.
     * Any other code shows the server message, and a network error shows a failure message, leaving
     * the screen empty.
     */
    private void httpDetail(){

        Map<String,Object> map = new HashMap<>();
        // The detail endpoint takes the key "id", while both collect calls send the same value
        // under "tbId".
        map.put("id",id);

        HttpUtils.okPost(this, Constants.url_userApplyJob_detail, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                Log.d("RecuitMainActivity", json);

                // The response splits into a head, holding the result code and message, and a
                // body. The body is parsed into the detail wrapper only on success.
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();

                // The result code is compared as the string "1", so any other code takes the
                // message path and hrWorkDetail stays null.
                if (res_hd.getRes_code().equals("1")){
                    UserApplyJobDetailVo hrWorkDetailVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), UserApplyJobDetailVo.class);
                    hrWorkDetail = hrWorkDetailVo.getUserApplyJobDetail();

                    // Views are filled only after hrWorkDetail is set, because initDtlData reads
                    // it throughout.
                    initDtlData();
                }else {
                    ToastUtils.ToastMessage(JobDtlActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The same fixed message is shown for any exception. Nothing is retried, and
                // hrWorkDetail stays null, so collect and chat remain inert.
                ToastUtils.ToastMessage(JobDtlActivity.this, "加载失败，请稍后重试");
            }
        });
    }

    /**
     * Adds the record to the user's collection. It sends the same tbId and collectType 6 that
     * httpDelCollect sends for removal.
     */
    private void httpSaveCollect(){

        Map<String,Object> map = new HashMap<>();
        map.put("tbId",id);
        map.put("collectType",6);

        HttpUtils.okPost(this, Constants.url_userCollect_saveCollect, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                Log.d("RecuitMainActivity", json);

                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();

                if (res_hd.getRes_code().equals("1")){
                    // The flag and icon change only after the server confirms, so the next tap
                    // sends the delete request. This runs only when hrWorkDetail is set, because
                    // onViewClicked checks it before calling.
                    hrWorkDetail.setIsCollect(1);
                    coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_sel_bg);
                }else {
                    ToastUtils.ToastMessage(JobDtlActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Mirrors httpSaveCollect against the delete endpoint. On success it sets isCollect to 0 and
     * restores the unselected icon.
     */
    private void httpDelCollect(){

        Map<String,Object> map = new HashMap<>();
        map.put("tbId",id);
        map.put("collectType",6);

        HttpUtils.okPost(this, Constants.url_userCollect_delCollect, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                Log.d("RecuitMainActivity", json);

                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();

                if (res_hd.getRes_code().equals("1")){
                    hrWorkDetail.setIsCollect(0);
                    coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_bg);
                }else {
                    ToastUtils.ToastMessage(JobDtlActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Copies hrWorkDetail into the bound views. It is called only from the detail success
     * callback, right after hrWorkDetail is assigned.
     */
    public void initDtlData(){

        // Any isCollect value other than 1 shows the unselected icon, matching the toggle test in
        // onViewClicked.
        if (hrWorkDetail.getIsCollect() == 1){
            coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_sel_bg);
        }else {
            coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_bg);
        }

        recuit_til_tv.setText(hrWorkDetail.getUserName());
        salary_tv.setText("薪资" + hrWorkDetail.getSalaryMoney());
        job_name_tv.setText(hrWorkDetail.getJobName());

        // The age gets a fixed suffix, so an age of 28 shows as "28" followed by that suffix.
        // These three text views receive age, work experience and education experience, in that
        // order.
        exprise_tv.setText(hrWorkDetail.getAge()+"岁");
        eudcation_tv.setText(hrWorkDetail.getWorkExperience());
        city_tv.setText(hrWorkDetail.getEducationExperience());

        // The application context ties this load to the application's lifecycle, not the
        // activity's, unlike the sex_age_iv loads below, which use this. CircleCrop crops the
        // avatar to a circle.
        Glide.with(BaseApplication.getContext()).load(hrWorkDetail.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(pho_iv);
        name_tv.setText(hrWorkDetail.getJobStatus());
        // Only a sex value of exactly "1" picks the male image set; a blank or any other value
        // uses the female set. Both paths end with the age, so age 30 loads image 1-30 or 2-30.
        if (!StringUtils.isBlank(hrWorkDetail.getUserSex()) && hrWorkDetail.getUserSex().equals("1")){
            String url = "https://images.example/ageSex/male/1-"+ hrWorkDetail.getAge()+".png";
            Glide.with(this).load(url).into(sex_age_iv);
        }else {
            String url = "https://images.example/ageSex/female/2-"+ hrWorkDetail.getAge()+".png";
            Glide.with(this).load(url).into(sex_age_iv);
        }
        desc_dtl_tv.setText("工作职责: \n" + hrWorkDetail.getJobContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clicks on all five ids reach this one handler through the generated binder, already
     * debounced, and the switch on view id picks the action.
     */
    @OnClick({R.id.back, R.id.zhuan_iv, R.id.coll_iv, R.id.chat_iv, R.id.jubao_cl,})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.coll_iv:
                // Taps are ignored until the detail loads. The last confirmed isCollect decides
                // which request is sent, so each tap reverses the current state.
                if (hrWorkDetail != null){
                    if (hrWorkDetail.getIsCollect() == 1){
                        httpDelCollect();
                    }else {
                        httpSaveCollect();
                    }
                }
                break;
            case R.id.chat_iv:
                // the detail may not be loaded yet
                if (hrWorkDetail == null){
                    break;
                }

                // Builds a one-to-one conversation target from the record's user id and name, then
                // passes it under the "chat_info_vo" extra.
                ChatInfo bean = new ChatInfo();
                bean.setType(TIMConversationType.C2C);
                bean.setId(hrWorkDetail.getUserId());
                bean.setChatName(hrWorkDetail.getUserName());
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chat_info_vo", bean);
                startActivity(intent);
                break;
            case R.id.jubao_cl:
                // Reuses the intent variable declared in the chat case, which stays in scope
                // across the switch. Reporting needs only id, so it works before the detail loads,
                // and it sends the record id with report type 5.
                intent = new Intent(this, RecuitReportActivity.class);
                intent.putExtra("recuit_id", id);
                intent.putExtra("reportType", 5);
                startActivity(intent);
                break;
        }
    }
}
