/*
 * Shows one recruitment posting and lets the user collect it, chat with the poster or report it.
 * initArgs reads the posting id, initView sets the layout and binds the views, and initData posts
 * the id to the detail endpoint. A successful reply is cached in hrWorkDetail and then copied into
 * the views by initDtlData, so id must be set before initData runs and the views bound before a
 * reply arrives. The collect button toggles by calling the save or delete endpoint according to
 * the cached isCollect flag, and only a confirmed reply changes the flag and the icon.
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
import okhttp3.Response;

public class RecuitDtlActivity extends BaseActivity {
    /**
     * These fields are filled when ButterKnife.bind runs in initView and are null before then.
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
    @Bind(R.id.city_tv)
    TextView city_tv;
    @Bind(R.id.pho_iv)
    ImageView pho_iv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.sex_age_iv)
    ImageView sex_age_iv;
    @Bind(R.id.user_city_tv)
    TextView user_city_tv;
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

    /**
     * Read from the "recuit_id" extra, and 0 when that extra is absent. It is sent as "id" in the
     * detail request and as "tbId" in both collect calls, and is forwarded to the report screen.
     */
    private int id;//招工 id

    /**
     * Detail from the last successful response. It is null until then, which is why the collect
     * and chat branches check it.
     */
    private HrWorkDetail hrWorkDetail;


    @Override
    protected void initArgs(Intent intent) {
        id = intent.getIntExtra( "recuit_id", 0 );
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView( R.layout.activity_recuit_dtl );

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind( this );
    }

    @Override
    protected void initData() {
        httpDetail();
    }

    /**
     * Posts {id} to the detail endpoint and parses the body into _ResponseVo. A res_code of "1"
     * converts res_bd to HrWorkDetailVo, caches its detail and fills the views. Any other code
     * shows the server's message, and a failed request shows a fixed retry toast.
     */
    private void httpDetail() {
        Map<String,Object> paramMap = new HashMap<>(  );
        paramMap.put( "id", id );

        HttpUtils.okPost(this, Constants.url_hrWork_detail, paramMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String tag, Call call, Response response) {
                Log.d( "RecuitMainActivity", tag );
                _ResponseVo responseVo = JsonUtil.getObject( tag, _ResponseVo.class );
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // The code is compared as a string, and "1" is the only value treated as success.
                if (responseHeadVo.getRes_code().equals( "1" )){
                    HrWorkDetailVo hrWorkDetailVo = JsonUtil.getObjectFromObject( responseVo.getRes_bd(), HrWorkDetailVo.class );
                    hrWorkDetail = hrWorkDetailVo.getHrWorkDetail();
                    // initDtlData reads hrWorkDetail directly, so it runs only after the
                    // assignment above.
                    initDtlData();
                }else {
                    ToastUtils.ToastMessage( RecuitDtlActivity.this, responseHeadVo.getMsg() );
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage( RecuitDtlActivity.this, "网络请求失败，请重试" );
            }
        } );
    }

    /**
     * 招工收藏
     */
    private void httpSaveCollect(){
        // Sends tbId and collectType 5, the same pair the delete call uses. Success sets the
        // cached flag to 1 and shows the selected icon, so the next tap on coll_iv calls
        // httpDelCollect.
        Map<String,Object> paramMap = new HashMap<>(  );
        paramMap.put( "tbId", id );
        paramMap.put( "collectType", 5 );

        HttpUtils.okPost(this, Constants.url_userCollect_saveCollect, paramMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String tag, Call call, Response response) {
                Log.d( "RecuitMainActivity", tag );
                _ResponseVo responseVo = JsonUtil.getObject( tag, _ResponseVo.class );
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if (responseHeadVo.getRes_code().equals( "1" )){
                    // Flag and icon change only after the server confirms, so a failed request
                    // leaves both as they were.
                    hrWorkDetail.setIsCollect( 1 );
                    coll_iv.setBackgroundResource( R.mipmap.recuit_dtl_coll_sel_bg );
                }else {
                    ToastUtils.ToastMessage( RecuitDtlActivity.this, responseHeadVo.getMsg() );
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage( RecuitDtlActivity.this, "收藏失败，请重试" );
            }
        } );
    }

    /**
     * 招工取消收藏
     */
    private void httpDelCollect(){
        // Works like httpSaveCollect but calls the delete endpoint. Success sets the flag back to
        // 0 and restores the plain icon, so the next tap saves again.
        Map<String,Object> paramMap = new HashMap<>(  );
        paramMap.put( "tbId", id );
        paramMap.put( "collectType", 5 );

        HttpUtils.okPost(this, Constants.url_userCollect_delCollect, paramMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String tag, Call call, Response response) {
                Log.d( "RecuitMainActivity", tag );
                _ResponseVo responseVo = JsonUtil.getObject( tag, _ResponseVo.class );
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if (responseHeadVo.getRes_code().equals( "1" )){
                    hrWorkDetail.setIsCollect( 0 );
                    coll_iv.setBackgroundResource( R.mipmap.recuit_dtl_coll_bg );
                }else {
                    ToastUtils.ToastMessage( RecuitDtlActivity.this, responseHeadVo.getMsg() );
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage( RecuitDtlActivity.this, "取消收藏失败，请重试" );
            }
        } );
    }

    /**
     * Copies the cached detail into the bound views, so it requires hrWorkDetail to be set and the
     * views to be bound. An isCollect of 1 shows the selected collect icon and any other value
     * shows the plain one, which matches the toggle rule in onViewClicked.
     */
    public void initDtlData(){
        if(hrWorkDetail.getIsCollect() == 1){
            coll_iv.setBackgroundResource( R.mipmap.recuit_dtl_coll_sel_bg );
        }else {
            coll_iv.setBackgroundResource( R.mipmap.recuit_dtl_coll_bg );
        }

        recuit_til_tv.setText( hrWorkDetail.getJobName() );
        salary_tv.setText( hrWorkDetail.getSalaryMoney() );
        exprise_tv.setText( hrWorkDetail.getWorkExperience() );
        eudcation_tv.setText( hrWorkDetail.getEducationExperience() );
        city_tv.setText( hrWorkDetail.getWorkPlace() );

        // The avatar is loaded through the application context and cropped to a circle by Glide's
        // CircleCrop.
        Glide.with( BaseApplication.getContext() ).load( hrWorkDetail.getIcoImg() )
                .apply( RequestOptions.bitmapTransform( new CircleCrop() ) ).into( pho_iv );

        name_tv.setText( hrWorkDetail.getUserName() );
        // A sex of "1" picks the first image prefix, and a blank or any other value picks the
        // second. The age is appended to build the file name: age 25 gives a name ending in
        // 1-25.png for sex "1" and 2-25.png otherwise.
        if (!StringUtils.isBlank( hrWorkDetail.getUserSex() ) && hrWorkDetail.getUserSex().equals( "1" )){
            String userSex = "https://images.example/ageSex/male/1-";
            userSex = userSex + hrWorkDetail.getAge() + ".png";
            Glide.with( this ).load( userSex ).into( sex_age_iv );
        }else {
            String userSex = "https://images.example/ageSex/female/2-";
            userSex = userSex + hrWorkDetail.getAge() + ".png";
            Glide.with( this ).load( userSex ).into( sex_age_iv );
        }

        if (StringUtils.isBlank( hrWorkDetail.getCity() )){
            user_city_tv.setText( hrWorkDetail.getCity() );
        }else {
            user_city_tv.setText( hrWorkDetail.getCity() );
        }

        // Puts a label and a line break before the job content.
        desc_dtl_tv.setText( "工作职责: \n" + hrWorkDetail.getJobContent() );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    /**
     * One handler serves five views, told apart by id. The coll_iv and chat_iv branches act only
     * once the detail has loaded, and a tap before then does nothing.
     */
    @OnClick({R.id.back, R.id.coll_iv, R.id.chat_iv, R.id.zhuan_iv,R.id.jubao_cl })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.coll_iv:
                if(hrWorkDetail != null){
                    // Uses the cached flag: 1 means already collected, so the tap deletes, and any
                    // other value saves.
                    if(hrWorkDetail.getIsCollect() == 1){
                        httpDelCollect();
                    }else {
                        httpSaveCollect();
                    }
                }
                break;
            case R.id.chat_iv:
                if(hrWorkDetail != null){
                    // The conversation is addressed to the poster's user id, titled with their
                    // name and passed to ChatActivity under the "chat_info_vo" key.
                    ChatInfo info = new ChatInfo();
                    info.setType( TIMConversationType.C2C );// 单聊
                    info.setId( hrWorkDetail.getUserId() ); // 对方用户名
                    info.setChatName( hrWorkDetail.getUserName() );
                    Intent intent = new Intent(this, ChatActivity.class );
                    intent.putExtra( "chat_info_vo", info );
                    startActivity( intent );
                }
                break;
            case R.id.zhuan_iv:
                break;
            case R.id.jubao_cl:
                // Reporting does not depend on hrWorkDetail. It forwards the posting id under the
                // same "recuit_id" key this screen reads, along with reportType 4.
                Intent inte = new Intent(this, RecuitReportActivity.class );
                inte.putExtra( "recuit_id", id );
                inte.putExtra( "reportType", 4 );
                startActivity( inte );
                break;
        }
    }
}
