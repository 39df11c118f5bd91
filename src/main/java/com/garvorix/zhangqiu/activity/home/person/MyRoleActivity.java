/*
 * Shows a user's current role, its skill text and any remaining protection time, and lets the
 * viewer protect or replace that role. initData reads the cached login user, marks whether the
 * requested userId is that user, then starts a chain: the user-info POST, on success, starts the
 * role POST, whose success fills the views through initUserRuleData. The operation button acts on
 * the role number cached under "linling_userRoles": 1 posts a protect request and 2 posts a
 * replace request. After either succeeds, the role query runs again and redraws the screen. The
 * fields userInfo and rolueInfoVo are overwritten by these callbacks and read by the views, the
 * click handler and the countdown.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.RolueInfoVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserRolueVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.popup.RoleChagePopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MyRoleActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.back)ImageButton back;
    @Bind(R.id.my_rolue_til_tv)TextView my_rolue_til_tv;
    @Bind(R.id.my_rolue_desc_tv)TextView my_rolue_desc_tv;
    @Bind(R.id.my_rol_iv)ImageView my_rol_iv;
    @Bind(R.id.my_rol_big_iv)ImageView my_rol_big_iv;
    @Bind(R.id.my_pho_in_iv)ImageView my_pho_in_iv;
    @Bind(R.id.my_protect_time_tv)TextView my_protect_time_tv;
    @Bind(R.id.my_rolue_oper_iv)ImageButton my_rolue_oper_iv;
    @Bind(R.id.my_pho_in_bom_iv)ImageView my_pho_in_bom_iv;
    @Bind(R.id.my_rolue_desc_iv)ImageButton my_rolue_desc_iv;

    /**
     * Starts as the cached login user and is replaced by the server's user in httpOperInfo; roles,
     * sex, id and the role page URL are read from it.
     */
    private UserInfoVo userInfo;
    /**
     * Stays null until the first successful role query; initUserRuleData, the countdown and
     * httpReplacerole all dereference it.
     */
    private RolueInfoVo rolueInfoVo;
    /**
     * Id of the user whose role is shown; it is sent only in the first request of the chain.
     */
    private String userId;
    //保护剩余时间
    private Handler handler = new Handler();
    /**
     * Redraws the countdown once a second by reposting itself. Each successful role query restarts
     * it, and it is removed when the screen is destroyed. It reads rolueInfoVo on every tick, so
     * that field must stay non-null once the loop
     * starts.
     */
    private Runnable protTimeRun = new Runnable() {
        @Override
        public void run() {
            my_protect_time_tv.setText(CalendarUtil.get_protect_time(rolueInfoVo.getEndTimeStr()));
            handler.postDelayed(protTimeRun,1000);
        }
    };

    @Override
    protected void initArgs(Intent intent) {
        // If the extra is absent this is null, and the equals check in initData then takes the "0"
        // branch.
        userId = intent.getStringExtra("userId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_role);
        ButterKnife.bind(this);
        setImmerSty(false,true);
        back.setOnClickListener(this);
        my_rolue_desc_iv.setOnClickListener(this);
        my_rolue_oper_iv.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Removing the callback before destruction stops the self-reposting loop from setting text
        // on a finished activity and from keeping it alive.
        handler.removeCallbacks(protTimeRun);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no user JSON has been saved under this key.
        String user_info = (String) SPUtils.get(this, "linling_userInfoData", "");//我的信息
        userInfo = JsonUtil.getObject(user_info,UserInfoVo.class);
        //判断是否为本人
        if(userInfo.getUserId().equals(userId)){
            userInfo.setIsMe("1");
        }else{
            userInfo.setIsMe("0");
        }
        // Only the first request is started here; the role query and the view refresh follow from
        // its success.
        httpOperInfo();
    }

    /**
     * 初始化用户身份数据
     */
    public void initUserRuleData(){
        //刷新用户身份
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(String.valueOf(userInfo.
                getUserRoles()))).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_rol_iv);
        //刷新身份背景
        my_rol_big_iv.setImageResource(UserUtil.getMyRoluBgArr(userInfo.getUserSex(), String.valueOf(userInfo.getUserRoles())));
        // The array is indexed by userRoles minus one, so roles are 1-based: role 1 reads element
        // 0, and a role of 0 or above the array length throws.
        String[] user_roles = getResources().getStringArray(R.array.user_rolue_arr);//角色数组
        my_rolue_til_tv.setText("当前属性: "+user_roles[userInfo.getUserRoles()-1]);
        my_rolue_desc_tv.setText("属性技能: " + rolueInfoVo.getRoleContent());
        //根据本地保存的角色决定操作按钮
        int rolue = (int)SPUtils.get(this,"linling_userRoles",0);
        // The button follows the role cached on the device, not the role in userInfo; any value
        // other than 1 or 2, including the default 0, hides it.
        if(rolue ==1 ){
            //保护
            my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_prot_bg));
            my_rolue_oper_iv.setVisibility(View.VISIBLE);
        }else if(rolue == 2){
            //替换
            my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_att));
            my_rolue_oper_iv.setVisibility(View.VISIBLE);
        }else{
            my_rolue_oper_iv.setVisibility(View.GONE);
        }
        // Clearing pending ticks before a possible repost keeps repeated role queries from running
        // two loops, which would update the text twice a second.
        handler.removeCallbacks(protTimeRun);
        //有保护时显示保护剩余时间
        if(rolueInfoVo.getIsProect().equals("1")){
            // Protection is shown only when the flag is exactly the string "1"; any other value
            // hides the avatar, the badge and the countdown.
            Glide.with(BaseApplication.getContext()).load(rolueInfoVo.getIcoImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_pho_in_iv);
            my_pho_in_iv.setVisibility(View.VISIBLE);
            my_protect_time_tv.setVisibility(View.VISIBLE);
            my_pho_in_bom_iv.setVisibility(View.VISIBLE);
            // post runs the first tick at once, and each tick then schedules the next one a second
            // later.
            handler.post(protTimeRun);
        }else{
            // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
            // shift when protection ends.
            my_pho_in_iv.setVisibility(View.INVISIBLE);
            my_pho_in_bom_iv.setVisibility(View.INVISIBLE);
            my_protect_time_tv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.my_rolue_oper_iv:

                // Reads the same cache key as initUserRuleData, so the action matches the button
                // that was drawn; other values do nothing.
                int rolue = (int)SPUtils.get(this,"linling_userRoles",0);
                if(rolue == 1){
                    //保护
                    httpProtectrole();

                }else if(rolue == 2){
                    //替换
                    httpReplacerole();
                }

                break;
            case R.id.my_rolue_desc_iv:
                // The page URL comes from userInfo, which after a successful httpOperInfo is the
                // server's copy.
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("title","属性说明");
                intent.putExtra("url",userInfo.getRoleUrl());
                startActivity(intent);
                break;
        }
    }

    //获取个人信息
    private void httpOperInfo(){
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        // Success is a response head whose code is the string "1"; otherwise the server's message
        // is shown as a toast. onError is empty, so a failed request leaves the screen unchanged.
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("MyFragment",info);
                _ResponseVo responseVo = JsonUtil.getObject(info, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if(head.getRes_code().equals("1")){
                    UserVo userVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(),UserVo.class);
                    // From here on, the role request and the role page use this server copy
                    // instead of the cached user.
                    userInfo = userVo.getUser();
                    httpQuerymyroles();
                }else{
                    ToastUtils.ToastMessage(MyRoleActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    //获取我的身份
    private void httpQuerymyroles(){
        Map<String,Object> params = new HashMap<>();
        // Sends the id from the server's user rather than the intent extra, so it depends on
        // httpOperInfo having succeeded first.
        params.put("userId",userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_QUERYMYROLES, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("MyFragment",info);
                _ResponseVo responseVo = JsonUtil.getObject(info, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if(head.getRes_code().equals("1")){
                    UserRolueVo userRolueVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(),UserRolueVo.class);
                    rolueInfoVo = userRolueVo.getUser();
                    // Each successful query redraws every role view and restarts the countdown
                    // from the new end time.
                    initUserRuleData();
                }else{
                    ToastUtils.ToastMessage(MyRoleActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    //角色变化(使用属性替换)
    private void httpReplacerole(){
        // Taken before the request because the follow-up role query overwrites rolueInfoVo; the
        // popup needs the role from before the change.
        final String old_role = String.valueOf(rolueInfoVo.getUserRoles());//改变前角色

        Map<String,Object> params = new HashMap<>();
        params.put("userId",userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_REPLACEROLE, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("MyFragment",info);
                _ResponseVo responseVo = JsonUtil.getObject(info, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if(head.getRes_code().equals("1")){
                    //刷新角色
                    httpQuerymyroles();
                    try {
                        int user_role = 0;
                        Gson gson = JsonUtil.getGson();
                        // The body is turned back into JSON text so org.json can read "userRoles";
                        // a missing key throws, the catch skips the popup, and the refresh already
                        // started still runs.
                        JSONObject res_bd = new JSONObject(gson.toJson(responseVo.getRes_bd()));
                        user_role = res_bd.getInt("userRoles");
                        RoleChagePopup roleChagePopup = new RoleChagePopup(MyRoleActivity.this,
                                userInfo.getUserSex(),old_role,String.valueOf(user_role));
                        roleChagePopup.showReveal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else{
                    ToastUtils.ToastMessage(MyRoleActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    //使用保护
    private void httpProtectrole(){
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userInfo.getUserId());
        HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_PROTECTROLE, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.d("MyFragment",info);
                _ResponseVo responseVo = JsonUtil.getObject(info, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                // A successful protect only starts a new role query; the countdown then appears if
                // the returned record has its protect flag set to "1".
                if(head.getRes_code().equals("1")){
                    httpQuerymyroles();
                }else{
                    ToastUtils.ToastMessage(MyRoleActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }
}
