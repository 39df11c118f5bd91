/*
 * Shows and edits the profile of the user whose id is saved under operId: name, birthday,
 * introduction and photo. On start, and again whenever a UserInfoVo event arrives, it fetches the
 * profile from the server and fills the views. Edits to the name or introduction, or a birthday
 * picked in the popup, re-run checkUpdate, which enables the finish button only while a field
 * differs from the loaded profile. Finish posts the three text values to the update endpoint; on
 * success it broadcasts userInfo over EventBus and closes. The activity registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.BirthPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditInfoActivity extends BaseActivity{

    @Bind(R.id.edit_pho_iv)
    ImageView edit_pho_iv;
    @Bind(R.id.edit_name_et)
    EditText edit_name_et;
    @Bind(R.id.edit_birth_tv)
    TextView edit_birth_tv;
    @Bind(R.id.edit_introd_et)
    EditText edit_introd_et;
    @Bind(R.id.finish_tv)
    TextView finish_tv;

    /**
     * Holds the profile last received from the server or from an event. It is null until then, and
     * checkUpdate does nothing while it is null.
     */
    private UserInfoVo userInfo;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        // This is released again in onDestroy, so getUserInfo receives UserInfoVo posts for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        httpOperInfo();
    }

    /**
     * The event's object is stored at once. It is replaced when httpOperInfo gets code 1 from the
     * server and overwrites userInfo.
     */
    @Subscribe
    public void getUserInfo(UserInfoVo userInfoVo) {
        this.userInfo = userInfoVo;

        httpOperInfo();
    }

    /**
     * Compares the text of each editable view with the loaded profile. Any one difference enables
     * finish and gives it the active background; no difference disables it. For example, changing
     * the name from Li to Lin enables finish, and typing Li again disables it. A null value in the
     * profile never equals the view's string, so that field counts as changed.
     */
    public void checkUpdate() {
        boolean canFlag = false;
        if(userInfo == null) {
            return;
        }
        if(!edit_name_et.getText().toString().equals(userInfo.getUserName())) {
            canFlag = true;
        }
        if(!edit_introd_et.getText().toString().equals(userInfo.getUserSign())) {
            canFlag = true;
        }
        if(!edit_birth_tv.getText().toString().equals(userInfo.getUserBirthday())) {
            canFlag = true;
        }
        finish_tv.setEnabled(canFlag);
        if(canFlag) {
            finish_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_btn_bg);
        } else {
            finish_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_nor_btn_bg);
        }
    }

    @OnClick({R.id.back, R.id.edit_birth_cl, R.id.edit_pho_iv, R.id.finish_tv})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            // The photo is changed on a separate screen, which gets the current profile under the
            // key UserInfoVo.
            case R.id.edit_pho_iv:
                //修改头像
                Intent intent = new Intent(this, SetPhotoActivity.class);
                intent.putExtra("UserInfoVo", userInfo);
                startActivity(intent);
                break;
            case R.id.edit_birth_cl:
                //修改生日
                new BirthPopup(this, new BirthPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(BirthPopup menuView, String year, String month, String day) {
                        // The date is the year, month and day strings joined by dashes, exactly as
                        // the popup gives them. checkUpdate compares this string with the stored
                        // birthday.
                        edit_birth_tv.setText(year + "-" + month + "-" + day);
                        checkUpdate();
                    }
                }).showReveal();
                break;
            case R.id.finish_tv:
                //发布修改
                httpUpdateUser();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void httpOperInfo(){
        Map<String, Object> param = new HashMap<String, Object>();
        // The user id comes from the operId preference, or an empty string when none is saved.
        param.put("userId", SPUtils.get(this, "operId", ""));

        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Only res_code 1 counts as success. Any other code shows the server's message and
                // leaves the views as they are.
                if (res_hd.getRes_code().equals("1")) {
                    UserVo userVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), UserVo.class);

                    userInfo =  userVo.getUser();

                    initUserData();

                } else {
                    ToastUtils.ToastMessage(EditInfoActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastShow("加载失败");
            }
        });

    }

    private void httpUpdateUser() {
        // A blank name stops here before any network call. The birthday and introduction may be
        // empty.
        if(StringUtils.isBlank(edit_name_et.getText().toString())) {
            ToastShow("名称不能为空");
            return;
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userSign", edit_introd_et.getText().toString());
        param.put("userBirthday", edit_birth_tv.getText().toString());
        param.put("userName", edit_name_et.getText().toString());

        HttpUtils.okPost(this, Constants.URL_USER_UPDATEUSER, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastShow("修改成功");

                    // Every UserInfoVo subscriber receives the userInfo object held here. This
                    // activity is still registered at this point, so its own getUserInfo runs too.
                    EventBus.getDefault().post(userInfo);
                    finish();

                } else {
                    ToastUtils.ToastMessage(EditInfoActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastShow("修改失败");
            }
        });
    }

    public void initUserData() {
        // The avatar loads through the application context and is cropped to a circle.
        Glide.with(BaseApplication.getContext()).load(userInfo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(edit_pho_iv);
        edit_name_et.setText(userInfo.getUserName());
        edit_birth_tv.setText(userInfo.getUserBirthday());
        // A blank introduction leaves the field's current text unchanged.
        if(!StringUtils.isBlank(userInfo.getUserSign())) {
            edit_introd_et.setText(userInfo.getUserSign());
        }

        // Only afterTextChanged acts: each edit of the name or introduction re-runs checkUpdate.
        // The watcher is added after the fields are filled, so filling them does not trigger it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkUpdate();
            }
        };

        edit_name_et.addTextChangedListener(watcher);
        edit_introd_et.addTextChangedListener(watcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in initView, so events stop reaching the activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
