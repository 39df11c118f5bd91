/*
 * Shows the details of one job application and lets the user favourite it, chat with its poster or
 * report it. initArgs reads the id from the launching Intent, initView inflates the layout and
 * binds the views, and initData posts the detail request, whose success callback stores the parsed
 * record in hrWorkDetail and fills the views through initDtlData. The collect button sends a save
 * or a delete request depending on the stored isCollect, and it updates that flag and the icon
 * only when the server replies with code "1". Collect and chat do nothing until the detail has
 * loaded, while report needs only the id.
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

public class MangeJobDtlActivity extends BaseActivity {


    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs in initView, and
     * they are null before that point.
     */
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
     * 工作ID
     */
    private int id;

    @Override
    protected void initArgs(Intent bundle) {
        // A missing extra gives 0, which is then sent as the id in every request.
        id = bundle.getIntExtra("recuit_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before bind, otherwise the required views cannot be found.
        setContentView(R.layout.activity_mange_job_dtl);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        httpDetail();
    }

    /**
     * Posts {"id": id}; on success the head's res_code decides between filling the screen and
     * showing the server's message.
     */
    private void httpDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.okPost(this, Constants.url_userApplyJob_detail, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response) {
                Log.d("RecuitMainActivity", responseBody);
                _ResponseVo responseVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // Only the code "1" counts as success; any other code shows the head's msg as a
                // toast.
                if (responseHeadVo.getRes_code().equals("1")) {
                    UserApplyJobDetailVo userApplyJobDetailVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), UserApplyJobDetailVo.class);
                    // Once hrWorkDetail is assigned, the collect and chat buttons become active.
                    hrWorkDetail = userApplyJobDetailVo.getUserApplyJobDetail();

                    initDtlData();
                } else {
                    ToastUtils.ToastMessage(MangeJobDtlActivity.this, responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure hrWorkDetail stays null, so collect and chat keep ignoring taps.
                ToastUtils.ToastMessage(MangeJobDtlActivity.this, "加载失败，请稍后重试");
            }
        });
    }

    /**
     * Save and delete send the same tbId and collectType 6, so both address the same favourite
     * entry.
     */
    private void httpSaveCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("tbId", id);
        params.put("collectType", 6);
        HttpUtils.okPost(this, Constants.url_userCollect_saveCollect, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response) {
                Log.d("RecuitMainActivity", responseBody);
                _ResponseVo responseVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if (responseHeadVo.getRes_code().equals("1")) {
                    // The local flag changes only after the server confirms, so the next tap sends
                    // a delete.
                    hrWorkDetail.setIsCollect(1);
                    coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_sel_bg);
                } else {
                    ToastUtils.ToastMessage(MangeJobDtlActivity.this, responseHeadVo.getMsg());
                }
            }

            // Failures are silent here; the flag and the icon keep their previous state.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    private void httpDelCollect() {
        Map<String, Object> params = new HashMap<>();
        params.put("tbId", id);
        params.put("collectType", 6);
        HttpUtils.okPost(this, Constants.url_userCollect_delCollect, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response) {
                Log.d("RecuitMainActivity", responseBody);
                _ResponseVo responseVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();

                if (responseHeadVo.getRes_code().equals("1")) {
                    // Resetting the flag to 0 makes the next tap send a save again.
                    hrWorkDetail.setIsCollect(0);
                    coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_bg);
                } else {
                    ToastUtils.ToastMessage(MangeJobDtlActivity.this, responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * 招工信息
     */
    private UserApplyJobDetail hrWorkDetail;

    /**
     * Expects hrWorkDetail to be non-null; it is called only from the detail request's success
     * path.
     */
    public void initDtlData() {
        // Any value other than 1 shows the unselected icon.
        if (hrWorkDetail.getIsCollect() == 1) {
            coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_sel_bg);
        } else {
            coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_bg);
        }
        recuit_til_tv.setText(hrWorkDetail.getUserName());
        // For example, a salary of 3000 is shown as "薪资3000".
        salary_tv.setText("薪资" + hrWorkDetail.getSalaryMoney());
        job_name_tv.setText(hrWorkDetail.getJobName());
        // An age of 25 is shown as "25岁".
        exprise_tv.setText(hrWorkDetail.getAge() + "岁");
        eudcation_tv.setText(hrWorkDetail.getWorkExperience());
        // The avatar is loaded through the application context and cropped to a circle.
        Glide.with(BaseApplication.getContext())
                .load(hrWorkDetail.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(pho_iv);
        name_tv.setText(hrWorkDetail.getJobStatus());
        // The isBlank check runs before equals, so a null sex goes to the else branch; any value
        // other than "1", blank included, takes the female image.
        if (!StringUtils.isBlank(hrWorkDetail.getUserSex()) && hrWorkDetail.getUserSex().equals("1")) {
            String male = "https://img.sample.example/ageSex/male/1-#sex#.png";
            // The placeholder "#sex#" is replaced by the age, so an age of 30 ends the path in
            // "1-30.png".
            male = male.replace("#sex#", hrWorkDetail.getAge() + "");
            Glide.with(this)
                    .load(male)
                    .into(sex_age_iv);
        } else {
            String female = "https://img.sample.example/ageSex/female/2-#sex#.png";
            female = female.replace("#sex#", hrWorkDetail.getAge() + "");
            Glide.with(this)
                    .load(female)
                    .into(sex_age_iv);
        }

        desc_dtl_tv.setText(hrWorkDetail.getJobContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A single handler for all five ids; the generated binder routes each click here.
     */
    @OnClick({R.id.back, R.id.coll_iv, R.id.chat_iv, R.id.jubao_cl, R.id.zhuan_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.coll_iv:
                // Taps that come before the detail has loaded are ignored.
                if (hrWorkDetail != null) {
                    // An entry already collected is removed; any other state is saved.
                    if (hrWorkDetail.getIsCollect() == 1) {
                        httpDelCollect();
                    } else {
                        httpSaveCollect();
                    }
                }
                break;
            case R.id.chat_iv:
                if (hrWorkDetail != null) {
                    ChatInfo chatInfo = new ChatInfo();
                    // Opens a one-to-one conversation whose id is the poster's user id and whose
                    // title is the poster's name.
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(hrWorkDetail.getUserId());
                    chatInfo.setChatName(hrWorkDetail.getUserName());

                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chat_info_vo", chatInfo);
                    startActivity(intent);
                }
                break;
            case R.id.jubao_cl:
                // Report needs only the job id, so it works even when the detail failed to load;
                // it is sent with reportType 5.
                Intent reportIntent = new Intent(this, RecuitReportActivity.class);
                reportIntent.putExtra("recuit_id", id);
                reportIntent.putExtra("reportType", 5);
                startActivity(reportIntent);
                break;
            // zhuan_iv is bound to this handler but has no action.
            case R.id.zhuan_iv:
                break;
        }
    }
}
