/*
 * imagePath is the state that every photo callback shares. initData sets it from the profile
 * passed in or from the stored address, a chosen picture overwrites it, the upload result is drawn
 * from it, and saving copies whatever it holds at that moment. initView registers the callbacks
 * through PhoBaseActivity right after binding the views. The profile request in httpOperInfo runs
 * only after PhoBaseActivity reports a finished upload through onUpFin.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.linling.mylibrary.utils.FileUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.PhoBaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.UPic;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人头像: shows the current avatar and offers take, choose and save (PhoBaseActivity.showPhoGroup).
 * A new picture is uploaded and set as the avatar; then the profile is re-read, the stored avatar
 * updated and the fresh UserInfoVo posted so the profile screens reload.
 */
public class SetPhotoActivity extends PhoBaseActivity {

    @Bind(R.id.photo_iv)
    ImageView photo_iv;

    /**
     * May be null when the caller had not loaded the profile yet; the stored avatar is shown then.
     */
    private UserInfoVo userInfo;

    @Override
    protected void initArgs(Intent intent) {
        userInfo = (UserInfoVo) intent.getSerializableExtra("UserInfoVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_photo);
        ButterKnife.bind(this);
        initPhoLis();
    }

    @Override
    protected void initData() {
        // With no profile in the intent, the address stored under linling_icoImg by an earlier
        // httpOperInfo is used.
        imagePath = userInfo != null ? userInfo.getIcoImg() : (String) SPUtils.get(this, "linling_icoImg", "");
        // Loading with the application context keeps Glide's request tied to the application
        // rather than to this activity.
        Glide.with(BaseApplication.getContext()).load(imagePath).into(photo_iv);
    }

    public void initPhoLis() {
        reqPermission();
        setOnPhoListener(new OnPhoListener() {
            @Override
            public void onTakeFin() {
                upPhoImg();
            }

            @Override
            public void onWallSelFin() {
                // An empty or missing selection uploads nothing and leaves the current avatar as
                // it is.
                if (images == null || images.isEmpty()) {
                    return;
                }
                // Only the last item's path survives the loop. With three images picked, the third
                // is the one uploaded.
                for (ImageItem imageItem : images) {
                    imagePath = imageItem.path;
                }
                upPhoImg();
            }

            @Override
            public void onUpFin() {
                // The new picture is drawn from imagePath at once, before the profile refresh
                // below answers.
                Glide.with(BaseApplication.getContext()).load(imagePath).into(photo_iv);
                httpOperInfo();
            }

            @Override
            public void onSave() {
                // Save is refused when no address or path was ever loaded or chosen.
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtils.ToastMessage(SetPhotoActivity.this, "暂无头像");
                    return;
                }
                new SavePhotoTask(imagePath).execute();
            }
        }, 1);
    }

    /**
     * Re-reads the profile after the upload, so the stored avatar is the server's address of the
     * new picture.
     */
    private void httpOperInfo() {
        Map<String, Object> map = new HashMap<>();
        // The profile is requested for the id stored under operId.
        map.put("userId", SPUtils.get(this, "operId", ""));
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                _ResponseVo resVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                // On any other res_code the server message is shown. The stored avatar and profile
                // keep their old values, although the image view already shows the uploaded
                // picture.
                if (headVo.getRes_code().equals("1")) {
                    UserInfoVo user = JsonUtil.getObjectFromObject(resVo.getRes_bd(), UserVo.class).getUser();
                    userInfo = user;
                    // The stored avatar address and the whole profile JSON are written before the
                    // event is posted below.
                    SPUtils.put(SetPhotoActivity.this, "linling_icoImg", user.getIcoImg());
                    SPUtils.put(SetPhotoActivity.this, "linling_userInfoData", JsonUtil.getJsonString(user));
                    ToastUtils.ToastMessage(SetPhotoActivity.this, "修改成功");
                    EventBus.getDefault().post(user);
                } else {
                    ToastUtils.ToastMessage(SetPhotoActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(SetPhotoActivity.this, "获取用户信息失败");
            }
        });
    }

    /**
     * back finishes the screen. The more button and the avatar itself both open the take, choose
     * and save group.
     */
    @OnClick({R.id.back, R.id.more_ib, R.id.photo_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more_ib:
            case R.id.photo_iv:
                showPhoGroup();
                break;
        }
    }

    /**
     * Copies the avatar (a local file or an address) into the shared photo folder and tells the
     * media scanner, so it shows in the gallery.
     */
    private class SavePhotoTask extends AsyncTask<Void, Void, File> {
        /**
         * The path is fixed when the task is made, so a later change to imagePath does not alter a
         * save already running.
         */
        private String path;

        SavePhotoTask(String path) {
            this.path = path;
        }

        @Override
        protected File doInBackground(Void... params) {
            try {
                // The name is the current time in milliseconds plus .png under UPic's folder, so
                // consecutive saves get different files. The extension is .png whatever format was
                // downloaded.
                File file = new File(UPic.FILE_PATH_WITHOUT_NAME + System.currentTimeMillis() + ".png");
                // Glide fetches the source at its original size. get() blocks this background
                // thread until the download finishes, and only then does FileUtil.copy write the
                // bytes to the target file.
                FileUtil.copy(Glide.with(BaseApplication.getContext())
                        .download(path)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get(), file);
                // The scan broadcast is sent after the copy returns, so the scanner is pointed at
                // a finished file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return file;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            ToastUtils.ToastMessage(SetPhotoActivity.this, file != null ? "保存成功" : "保存失败");
        }
    }
}
