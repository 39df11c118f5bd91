/*
 * Screen where a user sets a nickname, avatar, sex and birthday, then submits them. initArgs reads
 * an optional OpenLoginParVo, initView binds views, fills the date wheels and registers the photo
 * callbacks, and initData pre-fills either from that object or from stored preferences. Pressing
 * next starts a chain: setUserDtl posts the details, httpOperInfo then fetches and caches the
 * profile, logs into TUIKit and opens MainActivity, and a successful login runs httpGroupList to
 * join groups matching the user's role. The inherited imagePath is the state shared between the
 * photo callbacks, initData and UpPhotAsyncTask.
 */
package com.garvorix.zhangqiu.activity.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.FileUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.base.PhoBaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.GroupListVo;
import com.garvorix.zhangqiu.model.response.GroupVo;
import com.garvorix.zhangqiu.model.response.OpenLoginParVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.UPic;
import com.garvorix.zhangqiu.view.WheelView;
import com.garvorix.zhangqiu.view.WheelViewUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SetSexBirActivity extends PhoBaseActivity {
    @Bind(R.id.phot_iv)
    ImageView phot_iv;
    @Bind(R.id.name_et)
    EditText name_et;
    @Bind(R.id.sex_nan_iv)
    ImageView sex_nan_iv;
    @Bind(R.id.sex_lv_iv)
    ImageView sex_lv_iv;
    @Bind(R.id.next_btn)
    Button next_btn;
    @Bind(R.id.til_birth_tv)
    TextView til_birth_tv;
    @Bind(R.id.birth_cl)
    ConstraintLayout birth_cl;
    @Bind(R.id.wv_year)
    WheelView wv_year;
    @Bind(R.id.wv_month)
    WheelView wv_month;
    @Bind(R.id.wv_day)
    WheelView wv_day;
    /**
     * Stays null when the starting intent has no "OpenLoginParVo" extra, which makes initData read
     * from preferences instead.
     */
    private OpenLoginParVo parVo;
    /**
     * "1" goes with the boy icon being selected and "2" with the girl icon; the value is sent
     * unchanged as userSex.
     */
    private String userSex = "1";

    @Override
    protected void initArgs(Intent args) {
        parVo = (OpenLoginParVo) args.getSerializableExtra("OpenLoginParVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_sex_bir);
        ButterKnife.bind(this);
        initWheel();
        // Runs after ButterKnife.bind, so the photo callbacks and wheels already have their views.
        initPhoLis();
    }

    public void initPhoLis() {
        // Permissions are requested before the listener is registered; the listener is registered
        // with mode 1.
        reqPermission();
        // 设置监听回调
        setOnPhoListener(new OnPhoListener() {
            // 拍照完成回调
            @Override
            public void onTakeFin() {
                // 上传图片
                upPhoImg();
            }

            @Override
            public void onWallSelFin() {
                // Each selected item overwrites imagePath, so only the last image is uploaded;
                // with an empty list imagePath keeps its previous value and that value is
                // uploaded.
                for (ImageItem imageItem : images) {
                    imagePath = imageItem.path;
                }
                // 上传图片
                upPhoImg();
            }

            // 上传完成回调
            @Override
            public void onUpFin() {
                // 以圆形加载头像图片
                Glide.with(BaseApplication.getContext())
                        .load(imagePath)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(phot_iv);
            }

            @Override
            public void onSave() {

            }
        }, 1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initWheel() {
        CalendarUtil.getDelayYear(new Date(), 10);
        // 开始时间
        Calendar startCal = Calendar.getInstance();
        // 结束时间
        Calendar endCal = Calendar.getInstance();
        // 默认展示时间
        Calendar nowCal = Calendar.getInstance();
        // The range runs from 1920-01-01 to the current moment, and endCal is passed for both of
        // the last two arguments.
        startCal.setTimeInMillis(CalendarUtil.toDate("1920-01-01 00:00:00", CalendarUtil.STR_FOMATER_DATA_TIME).getTime());
        endCal.setTimeInMillis(nowCal.getTimeInMillis());
        // 设置年月日范围
        WheelViewUtil.setRangDate(startCal, endCal, endCal);
        // 初始化年
        WheelViewUtil.initWheelYear(wv_year);
        // 初始化月
        WheelViewUtil.initWheelMonth(wv_month);
        // 初始化日
        WheelViewUtil.initWheelDay(wv_day);
        // 滑动监听
        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // 更新年
                WheelViewUtil.year = Integer.valueOf(item);
                WheelViewUtil.initWheelMonth(wv_month);
                // 更新日
                WheelViewUtil.initWheelDay(wv_day);
            }
        });
        // 滑动监听
        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // 更新月
                WheelViewUtil.month = Integer.valueOf(item) - 1;
                // 更新日
                WheelViewUtil.initWheelDay(wv_day);
            }
        });
        // 默认时间
        wv_year.setSeletion(wv_year.size() - 13);
        wv_month.setSeletion(5);
        wv_day.setSeletion(14);
    }

    @Override
    protected void initData() {
        if (parVo != null) {
            // 获取中间页传递过来的图片、名称等直接显示
            imagePath = parVo.getIcoImg();
            userSex = parVo.getUserSex();
            parVo.getNickName();
            try {
                // Each call builds a new task, so execute runs once per instance; the catch only
                // covers exceptions thrown while starting the task, and download failures are
                // handled inside doInBackground.
                new UpPhotAsyncTask(parVo.getIcoImg()).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any value other than "1" shows the girl icon as selected, but userSex keeps that
            // value as it is.
            if (userSex.equals("1")) {
                sex_nan_iv.setBackground(getResources().getDrawable(R.mipmap.boy_sel_bg));
                sex_lv_iv.setBackground(getResources().getDrawable(R.mipmap.girl_nor_bg));
            } else {
                sex_nan_iv.setBackground(getResources().getDrawable(R.mipmap.boy_nor_bg));
                sex_lv_iv.setBackground(getResources().getDrawable(R.mipmap.gril_sel_bg));
            }
            // The nickname is only a hint, and getText does not return a hint, so setUserDtl still
            // stops with a toast until the user types a name.
            name_et.setHint(parVo.getNickName());
        } else {
            // 从本地读取用户名和头像
            String userName = (String) SPUtils.get(this, "linling_userName", "");
            imagePath = (String) SPUtils.get(this, "linling_icoImg", "");
            Glide.with(BaseApplication.getContext())
                    .load(imagePath)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(phot_iv);

            name_et.setHint(userName);
        }
    }

    private void setUserDtl() {
        String nameStr = name_et.getText().toString();
        // An empty name shows a toast and returns before any request is made.
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.ToastMessage(this, "请输入昵称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userName", nameStr);
        // Joins the three selected wheel items with dashes, so items "1990", "6" and "15" give
        // "1990-6-15".
        map.put("userBirthday", wv_year.getSeletedItem()+"-"+wv_month.getSeletedItem()+"-"+wv_day.getSeletedItem());
        map.put("userSex", userSex);
        HttpUtils.okPost(this, Constants.URL_USER_SETUSERDETAILS, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                _ResponseVo resVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                // A response code of "1" counts as success and starts the profile fetch; any other
                // code shows the server's message.
                if (headVo.getRes_code().equals("1")) {
                    httpOperInfo();
                } else {
                    ToastUtils.ToastMessage(SetSexBirActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    private void httpOperInfo() {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from the "operId" preference, or an empty string if it is unset.
        map.put("userId", SPUtils.get(this, "operId", ""));
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("SetSexBirActivity", result);
                _ResponseVo resVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    UserVo vo = JsonUtil.getObjectFromObject(resVo.getRes_bd(), UserVo.class);
                    UserInfoVo user = vo.getUser();
                    // The whole user object is stored as JSON here, before the TUIKit login below,
                    // because httpGroupList reads this key back to find the role id.
                    SPUtils.put(SetSexBirActivity.this, "linling_userInfoData", JsonUtil.getJsonString(user));
                    SPUtils.put(SetSexBirActivity.this, "linling_userSex", user.getUserSex());
                    SPUtils.put(SetSexBirActivity.this, "linling_userAdd", user.getUserAdd());
                    SPUtils.put(SetSexBirActivity.this, "linling_userBirthday", user.getUserBirthday());
                    SPUtils.put(SetSexBirActivity.this, "linling_distance", user.getDistance());
                    SPUtils.put(SetSexBirActivity.this, "linling_userId", user.getUserId());
                    SPUtils.put(SetSexBirActivity.this, "linling_userMobile", user.getUserMobile());
                    SPUtils.put(SetSexBirActivity.this, "linling_earthLng", user.getEarthLng());
                    SPUtils.put(SetSexBirActivity.this, "linling_userName", user.getUserName());
                    SPUtils.put(SetSexBirActivity.this, "linling_icoImg", user.getIcoImg());
                    // The latitude is converted with String.valueOf before being stored, unlike
                    // the other fields, which are passed as returned.
                    SPUtils.put(SetSexBirActivity.this, "linling_earthLat", String.valueOf(user.getEarthLat()));
                    SPUtils.put(SetSexBirActivity.this, "linling_countZan", user.getCountZan());
                    SPUtils.put(SetSexBirActivity.this, "linling_isShow", user.getIsShow());
                    SPUtils.put(SetSexBirActivity.this, "linling_userRoles", user.getUserRoles());
                    SPUtils.put(SetSexBirActivity.this, "linling_userRolesImg", user.getUserRolesImg());
                    SPUtils.put(SetSexBirActivity.this, "linling_rolesContent", user.getRoleContent());

                    // Logs into TUIKit with the stored operId and the "linling_tenSige" value;
                    // group joining starts only after this login succeeds.
                    TUIKit.login((String) SPUtils.get(SetSexBirActivity.this, "operId", ""), (String) SPUtils.get(SetSexBirActivity.this, "linling_tenSige", ""), new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            httpGroupList();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                    // MainActivity is opened right after the login call starts, without waiting
                    // for its result, and this activity is not finished here.
                    Intent intent = new Intent(SetSexBirActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.ToastMessage(SetSexBirActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 申请入群
     */
    private void httpGroupList() {
        HashMap<String, Object> maps = new HashMap<>();
        // Posts an empty parameter map; the list returned is filtered below by the user's role.
        HttpUtils.okPost(this, Constants.URL_imGroup_list, maps, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("SetSexBirActivity", result);
                _ResponseVo resVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    GroupListVo listVo = JsonUtil.getObjectFromObject(resVo.getRes_bd(), GroupListVo.class);
                    List<GroupVo> goList = listVo.getList();
                    String userInfoStr = (String) SPUtils.get(SetSexBirActivity.this, "linling_userInfoData", "");
                    UserInfoVo userInfoVo = JsonUtil.getObject(userInfoStr, UserInfoVo.class);
                    // The role is read from the JSON cached by httpOperInfo rather than from the
                    // response.
                    int roleId = userInfoVo.getUserRoles();
                    for (GroupVo vo : goList) {
                        // A join request is sent for every group whose role id equals the user's
                        // role, so several matches send several requests and no match sends none;
                        // the request message is an empty string.
                        if (vo.getGroupRolesId() == roleId) {
                            TIMGroupManager.getInstance().applyJoinGroup(vo.getGroupId(), "",
                                    new TIMCallBack() {//回调通知
                                        @Override
                                        public void onError(int code, String desc) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                        }
                                    });
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(SetSexBirActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window gains focus, so the widths are set again with the current
        // screen size.
        if (hasFocus) {
            // 获取屏幕宽度动态修改parmas参数
            float itemWidth = (getScrnWeight() - getResources().getDimensionPixelSize(R.dimen.x60)) / 3f;
            // The cast needs each wheel's parent to be a LinearLayout; a different parent would
            // throw ClassCastException.
            LinearLayout.LayoutParams YlayoutParams = (LinearLayout.LayoutParams) wv_year.getLayoutParams();
            YlayoutParams.width = (int) itemWidth;
            wv_year.setLayoutParams(YlayoutParams);
            LinearLayout.LayoutParams MlayoutParams = (LinearLayout.LayoutParams) wv_month.getLayoutParams();
            MlayoutParams.width = (int) itemWidth;
            wv_month.setLayoutParams(MlayoutParams);
            LinearLayout.LayoutParams DlayoutParams = (LinearLayout.LayoutParams) wv_day.getLayoutParams();
            DlayoutParams.width = (int) itemWidth;
            wv_day.setLayoutParams(DlayoutParams);
        }
    }

    @OnClick({R.id.back, R.id.next_btn, R.id.phot_iv,
            R.id.sex_nan_iv, R.id.sex_lv_iv, R.id.til_birth_tv})
    public void onViewClicked(View view) {
        // til_birth_tv is among the listed ids but has no case, so its taps reach the default
        // branch and do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_btn:
                setUserDtl();
                break;
            case R.id.phot_iv:
                // 显示调用系统拍照
                showPhoGroup2();
                break;
            case R.id.sex_nan_iv:
                // Sets userSex and swaps both backgrounds together, so exactly one icon shows as
                // selected.
                userSex = "1";
                sex_nan_iv.setBackground(getResources().getDrawable(R.mipmap.boy_sel_bg));
                sex_lv_iv.setBackground(getResources().getDrawable(R.mipmap.girl_nor_bg));
                break;
            case R.id.sex_lv_iv:
                userSex = "2";
                sex_nan_iv.setBackground(getResources().getDrawable(R.mipmap.boy_nor_bg));
                sex_lv_iv.setBackground(getResources().getDrawable(R.mipmap.gril_sel_bg));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Downloads from the path field, not the execute parameters. The local copy is uploaded only
     * while imagePath still equals that path.
     */
    public class UpPhotAsyncTask extends AsyncTask<String, Void, File> {
        /**
         * The only input the task uses; execute is called without arguments, and the compare in
         * onPostExecute checks against this value.
         */
        private String path;

        public UpPhotAsyncTask(String path) {
            this.path = path;
        }

        @Override
        protected File doInBackground(String... params) {
            try {
                // The file name is the current time in milliseconds plus ".png", placed under
                // UPic.FILE_PATH_WITHOUT_NAME.
                File file = new File(UPic.FILE_PATH_WITHOUT_NAME + System.currentTimeMillis() + ".png");
                // get() blocks this background thread until Glide has the image at its original
                // size, then the downloaded file is copied to the new file.
                FileUtil.copy(
                        Glide.with(SetSexBirActivity.this)
                                .download(path)
                                .load(path)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get(), file);
                // The media scanner broadcast makes the new file visible to gallery apps.
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(file.getPath()))
                ));
                return file;
            } catch (final Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // 下载失败时不上传
            if (file == null || !TextUtils.equals(path, imagePath)) {
                return;
            }
            // imagePath is pointed at the local file before the upload starts.
            imagePath = file.getAbsolutePath();
            upPhoImg();
        }
    }
}
