/*
 * Shows one recruitment posting fetched by the id passed in the launching intent, and lets the
 * user collect or uncollect it, chat with the poster, or report it. After the views are bound,
 * initData posts the id to the detail endpoint; a response with code "1" fills hrWorkDetail, and
 * initDtlData copies its fields into the bound views. The collect icon and hrWorkDetail's
 * isCollect flag move together, changing only after the save or delete request succeeds. Click
 * handlers that need the posting do nothing until the detail has arrived.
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
import com.garvorix.zhangqiu.model.response.HrWorkDetail;
import com.garvorix.zhangqiu.model.response.HrWorkDetailVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *  招聘详情
 */
public class MangeRecuitDtlActivity extends BaseActivity {

    /**
     * Posting id read from the intent. It is sent as "id" to the detail call, as "tbId" to both
     * collect calls, and passed on unchanged to the report screen.
     */
    private int id;
    /**
     * Stays null until the detail request succeeds, which is why the collect and chat clicks check
     * it first.
     */
    private HrWorkDetail hrWorkDetail;

    @Override
    protected void initArgs(Intent intent) {
        // If the "recuit_id" extra is missing, this falls back to 0 and the detail request is sent
        // with id 0.
        id = intent.getIntExtra("recuit_id",0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mange_recuit_dtl);
        // Must follow setContentView, because the binder searches the content view for each
        // required id.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Only starts the request; the views are filled later by the success callback.
        httpDetail();
    }

    /**
     * Posts the id and unwraps the response envelope. Code "1" means success: the body is then
     * converted into HrWorkDetailVo and the screen is filled. Any other code shows the server's
     * message, and a transport failure shows a generic network error toast.
     */
    private void httpDetail(){
        Map<String, Object> body = new HashMap<>();
        body.put("id",id);
        HttpUtils.okPost(this, Constants.url_hrWork_detail, body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("RecuitMainActivity",response);
                _ResponseVo parse = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = parse.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    HrWorkDetailVo hrWorkVo = JsonUtil.getObjectFromObject(parse.getRes_bd(), HrWorkDetailVo.class);
                    hrWorkDetail = hrWorkVo.getHrWorkDetail();
                    initDtlData();
                }else{
                    ToastUtils.ToastMessage(MangeRecuitDtlActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception exception) {
                ToastUtils.ToastMessage(MangeRecuitDtlActivity.this,"网络错误，请稍后重试");
            }
        });
    }

    /**
     * Marks the posting as collected, using collect type 5 and the same id as the detail call.
     */
    private void httpSaveCollect(){
        Map<String, Object> body = new HashMap<>();
        body.put("tbId",id);
        body.put("collectType",5);
        HttpUtils.okPost(this, Constants.url_userCollect_saveCollect, body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("RecuitMainActivity",response);
                _ResponseVo parse = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = parse.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    // The local flag changes only after the server confirms, so the next tap on
                    // the icon chooses delete.
                    hrWorkDetail.setIsCollect(1);
                    coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_sel_bg);
                }else{
                    ToastUtils.ToastMessage(MangeRecuitDtlActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception exception) {
                ToastUtils.ToastMessage(MangeRecuitDtlActivity.this,"网络错误，请稍后重试");
            }
        });
    }

    /**
     * Mirror of httpSaveCollect, sending the same two parameters to the delete endpoint and
     * resetting the flag to 0 on success.
     */
    private void httpDelCollect(){
        Map<String, Object> body = new HashMap<>();
        body.put("tbId",id);
        body.put("collectType",5);
        HttpUtils.okPost(this, Constants.url_userCollect_delCollect, body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("RecuitMainActivity",response);
                _ResponseVo parse = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = parse.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    hrWorkDetail.setIsCollect(0);
                    coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_bg);


                }else{
                    ToastUtils.ToastMessage(MangeRecuitDtlActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception exception) {
                ToastUtils.ToastMessage(MangeRecuitDtlActivity.this,"网络错误，请稍后重试");
            }
        });

    }

    /**
     * Copies the loaded detail into the bound views. It assumes hrWorkDetail is non-null, which
     * httpDetail ensures by calling it only after assigning the field.
     */
    public void initDtlData() {

        // Only the value 1 counts as collected; any other value shows the unselected icon.
        if(hrWorkDetail.getIsCollect() == 1){
            coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_sel_bg);
        }else{
            coll_iv.setBackgroundResource(R.mipmap.recuit_dtl_coll_bg);
        }

        recuit_til_tv.setText(hrWorkDetail.getJobName());  //招聘标题

        salary_tv.setText(hrWorkDetail.getSalaryMoney());       //薪资
        exprise_tv.setText(hrWorkDetail.getWorkExperience());      //经验
        eudcation_tv.setText(hrWorkDetail.getEducationExperience());    //教育经历
        city_tv.setText(hrWorkDetail.getWorkPlace());          //工作地点

        // 用户基本信息封装
        Glide.with(BaseApplication.getContext())
                .load(hrWorkDetail.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(pho_iv);
        name_tv.setText(hrWorkDetail.getUserName());

        // Only a non-blank sex of "1" selects the male image set; blank or any other value falls
        // to the female set. For example, sex "1" with age 30 loads the file "1-30.png" from the
        // male folder.
        if(!StringUtils.isBlank(hrWorkDetail.getUserSex()) && hrWorkDetail.getUserSex().equals("1")){
            String sexImgPath = "https://images.example/ageSex/male/1-" + hrWorkDetail.getAge() + ".png";
            Glide.with(this)
                    .load(sexImgPath)
                    .into(sex_age_iv);
        }else{
            String sexImgPath = "https://images.example/ageSex/female/2-" + hrWorkDetail.getAge() + ".png";
            Glide.with(this)
                    .load(sexImgPath)
                    .into(sex_age_iv);
        }
        if(StringUtils.isBlank(hrWorkDetail.getCity())){
            user_city_tv.setText(hrWorkDetail.getCity());
        }else{
            user_city_tv.setText(hrWorkDetail.getCity());
        }

        // The responsibilities text is prefixed with its label and a line break, so it starts on
        // its own line.
        desc_dtl_tv.setText("工作职责: \n" + hrWorkDetail.getJobContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One handler serves five views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.coll_iv, R.id.chat_iv, R.id.zhuan_iv, R.id.jubao_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.coll_iv:
                // Taps arriving before the detail loads are ignored, because isCollect is not
                // known yet.
                if(hrWorkDetail != null){
                    // Toggles the collect state: 1 sends a delete, and anything else sends a save.
                    if( hrWorkDetail.getIsCollect() == 1 ){
                        httpDelCollect();
                    }else{
                        httpSaveCollect();
                    }
                }
                break;
            case R.id.chat_iv:
                if(hrWorkDetail == null)break;

                // Opens a one-to-one conversation whose peer id is the poster's userId, with their
                // user name as the chat title.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(hrWorkDetail.getUserId());
                chatInfo.setChatName(hrWorkDetail.getUserName());
                Intent intent1 = new Intent(MangeRecuitDtlActivity.this, ChatActivity.class);
                intent1.putExtra("chat_info_vo", chatInfo);
                startActivity(intent1);
                break;
            case R.id.zhuan_iv:
                break;
            case R.id.jubao_cl:
                // 跳转到举报界面
                Intent intent = new Intent(this, RecuitReportActivity.class);
                // The report screen receives the same posting id under the same extra key this
                // activity reads.
                intent.putExtra("recuit_id",id);
                intent.putExtra("reportType", 4); // 招聘举报
                startActivity(intent);
                break;
        }
    }

    /**
     * Its background is the visible collect state, set both by initDtlData and by the two collect
     * callbacks.
     */
    @Bind(R.id.coll_iv)
    ImageButton coll_iv;

    @Bind(R.id.recuit_til_tv)
    TextView recuit_til_tv;

    @Bind(R.id.salary_tv)
    TextView salary_tv;                 // 薪资

    @Bind(R.id.exprise_tv)
    TextView exprise_tv;                // 经验

    @Bind(R.id.eudcation_tv)
    TextView eudcation_tv;

    @Bind(R.id.city_tv)
    TextView city_tv;

    /**
     * Filled by Glide with the circle-cropped avatar rather than by setImage calls.
     */
    @Bind(R.id.pho_iv)
    ImageView pho_iv;                   //头像

    @Bind(R.id.name_tv)
    TextView name_tv;                   // 名字

    @Bind(R.id.sex_age_iv)
    ImageView sex_age_iv;               // 性别, 年龄

    @Bind(R.id.user_city_tv)
    TextView user_city_tv;              // 居住地

    @Bind(R.id.chat_iv)
    ImageButton chat_iv;

    @Bind(R.id.recuit_dtl_til_tv)
    TextView recuit_dtl_til_tv;        // 详情标题

    @Bind(R.id.desc_dtl_tv)
    TextView desc_dtl_tv;          // 工作职责

    @Bind(R.id.desc_cl)
    ConstraintLayout desc_cl;

    @Bind(R.id.tip_iv)
    ImageView tip_iv;         // 温馨提示图标

    @Bind(R.id.tip_til_tv)
    TextView tip_til_tv;      // 温馨提示标题

    @Bind(R.id.tip_con_tv)
    TextView tip_con_tv;      // 提示内容

    @Bind(R.id.jubao_iv)
    ImageView jubao_iv;       // 举报图标
}
