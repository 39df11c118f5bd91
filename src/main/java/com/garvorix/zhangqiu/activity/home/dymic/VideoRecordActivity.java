/*
 * Runs a full-screen camera screen that either records a short video of at most 15 seconds in
 * several sections or captures a single still frame, driven by a PLShortVideoRecorder on a
 * GLSurfaceView. initView turns intent extras into recorder settings, prepares the recorder, and
 * wires up the filter and beauty popup, the swipe gesture that cycles filters, and the record
 * button, whose action depends on operType (1 for video, 2 for photo). In video mode, startSection
 * and pauseSection toggle mSectionBegan and push running totals onto two parallel stacks, and the
 * recorder's section callbacks read, pop and clamp those totals to drive the layout. onClickConcat
 * then either joins the sections, with the result arriving in onSaveVideoSuccess, or opens the
 * captured image in the preview screen. onResume, onPause and onDestroy keep the recorder's
 * lifecycle in step with the activity, and a posted RecordFinVo event closes the screen.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.linling.mylibrary.Animation.ViewAnimator;
import com.linling.mylibrary.utils.BitmapUtil;
import com.linling.mylibrary.utils.FileUtil;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.DycpubBeautVo;
import com.garvorix.zhangqiu.model.response.DycpubFiterVo;
import com.garvorix.zhangqiu.model.response.RecordFinVo;
import com.garvorix.zhangqiu.qiniu.utils.Config;
import com.garvorix.zhangqiu.qiniu.utils.RecordSettings;
import com.garvorix.zhangqiu.qiniu.view.SectionProgressBar;
import com.garvorix.zhangqiu.utils.UPic;
import com.garvorix.zhangqiu.view.popup.DycpubFiterBeautPup;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Stack;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拍摄界面， 点击 “开始拍摄”,拍摄会开始，界面会出现进度条作为当前视频的时间监示
 * 点击 “暂停拍摄”，当前段拍摄会暂停，若拍摄时间没有超过最大拍摄时间，界面会增加一个可编辑的拍摄片段，此时可进行的操作有：
 * 1.回删， 即删除当前拍摄段落
 * 2.完成， 代表结束当前的整个段落拍摄， 进入预览界面
 */
public class VideoRecordActivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener, PLFocusListener {

    private static final String TAG = "VideoRecordActivity";
    /**
     * Fifteen seconds in milliseconds, passed to setMaxRecordDuration; the value read back from
     * mRecordSetting is the progress bar total, the divisor for the percentage and the clamp in
     * onSectionIncreased.
     */
    private static final long MAX_TIME = 15*1000;
    private static final boolean USE_TUSDK = true;

    public static final String DRAFT = "draft";
    /**
     * Keys for int extras read in initView; each value is used as an index into the matching
     * RecordSettings array, so an out-of-range value throws ArrayIndexOutOfBoundsException while
     * the screen is being built.
     */
    public static final String PREVIEW_SIZE_RATIO = "PreviewSizeRatio";
    public static final String PREVIEW_SIZE_LEVEL = "PreviewSizeLevel";
    public static final String ENCODING_MODE = "EncodingMode";
    public static final String ENCODING_SIZE_LEVEL = "EncodingSizeLevel";
    public static final String ENCODING_BITRATE_LEVEL = "EncodingBitrateLevel";
    public static final String AUDIO_CHANNEL_NUM = "AudioChannelNum";

    private SectionProgressBar mSectionProgressBar;
    private ImageView mRecordBtn;
    /**
     * Wall-clock time of the last accepted percentage update; 0 means none yet, which lets the
     * first call through the 100 ms throttle in updateRecordingPercentageView.
     */
    private long mLastRecordingPercentageViewUpdateTime = 0;

    private PLMicrophoneSetting mMicrophoneSetting;
    private PLVideoEncodeSetting mVideoEncodeSetting;
    private PLAudioEncodeSetting mAudioEncodeSetting;
    private PLCameraSetting mCameraSetting;
    private PLRecordSetting mRecordSetting;
    private PLShortVideoRecorder mShortVideoRecorder;
    /**
     * Speed factor taken from RecordSettings.RECORD_SPEED_ARRAY at index 2 and given to both the
     * recorder and the progress bar; pauseSection and onSectionIncreased divide real elapsed
     * milliseconds by it to get video milliseconds.
     */
    private double mRecordSpeed;
    // 美颜需要用到的参数
    private PLFaceBeautySetting mFaceBeautySetting;

    private GestureDetector mGestureDetector;

    private boolean mIsEditVideo = false;
    /**
     * True only between a successful beginSection and the matching endSection; the record button
     * chooses pauseSection or startSection from it.
     */
    private boolean mSectionBegan;
    /**
     * Wall-clock start of the open section, subtracted from the current time in pauseSection.
     */
    private long mSectionBeginTSMs;

    /**
     * Parallel stacks with one entry per finished section, each holding the running total up to
     * and including that section: this one in real milliseconds, the next in speed-adjusted video
     * milliseconds. With sections of 2000 and 3000 ms at speed 1.0 both hold [2000, 5000];
     * onSectionDecreased pops one entry from each.
     */
    private Stack<Long> mDurationRecordStack = new Stack<>();
    private Stack<Double> mDurationVideoStack = new Stack<>();


    /**
     * Minimum horizontal distance in pixels between the down and up events for onFling to treat a
     * fling as a filter swipe.
     */
    private float FLIP_DISTANCE = 50;
    /**美颜滤镜弹窗*/
    private DycpubFiterBeautPup fiterPopup;
    private ImageView switch_camera;
    private ImageView filter_button;
    private ImageView beauty_button;
    private ImageView back_iv;
    private TextView record_fiter_tv;
    /**相册*/
    private ImageView album_iv;
    /**删除*/
    private LinearLayout del_lr;
    /**完成*/
    private LinearLayout next_lr;
    /**相册，拍照视频容器*/
    private LinearLayout album_lr;
    /**视频拍照的提示*/
    private TextView sel_tv;
    /**切屏到拍照*/
    private TextView take_photo_tv;
    /**切屏到视频*/
    private TextView take_video_tv;

    /**
     * 1 selects video mode and 2 photo mode; it picks the branch in the record button,
     * onClickDelete, onClickConcat and setOperType, and is passed on to the preview screen after a
     * video save. Any other value makes those switches do nothing.
     */
    private int operType = 1;
    private boolean isRecorded = false;

    /**
     * EventBus subscriber: any posted RecordFinVo closes this screen, but only while the activity
     * is registered, that is, from initView until onDestroy.
     */
    @Subscribe
    public void finishActivity(RecordFinVo vo) {
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_record);

        // Paired with the unregister call in onDestroy; EventBus rejects the register call if the
        // class has no @Subscribe method, so finishActivity has to stay.
        EventBus.getDefault().register(this);

        getAppApplication().initQiniuAuth();

        mSectionProgressBar = (SectionProgressBar) findViewById(R.id.record_progressbar);
        GLSurfaceView previewView = (GLSurfaceView) findViewById(R.id.preview);
        mRecordBtn = (ImageView) findViewById(R.id.record);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        switch_camera = (ImageView) findViewById(R.id.switch_camera);
        filter_button = (ImageView) findViewById(R.id.filter_button);
        beauty_button = (ImageView) findViewById(R.id.beauty_button);
        record_fiter_tv = (TextView) findViewById(R.id.record_fiter_tv);

        album_iv = (ImageView) findViewById(R.id.album_iv);
        del_lr = (LinearLayout) findViewById(R.id.del_lr);
        next_lr = (LinearLayout) findViewById(R.id.next_lr);
        album_lr = (LinearLayout) findViewById(R.id.album_lr);
        sel_tv = (TextView) findViewById(R.id.sel_tv);
        take_photo_tv = (TextView) findViewById(R.id.take_photo_tv);
        take_video_tv = (TextView) findViewById(R.id.take_video_tv);

        // The listener is set before prepare further down so that state callbacks such as onReady
        // reach this activity.
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);

        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[2];

        // Popup callbacks apply the chosen item straight to the live recorder: a filter by name
        // through setBuiltinFilter, or a beauty level written into mFaceBeautySetting and pushed
        // with updateFaceBeautySetting. mFaceBeautySetting is assigned later in initView, before
        // the popup can be shown.
        fiterPopup = new DycpubFiterBeautPup(VideoRecordActivity.this,new DycpubFiterBeautPup.LiveCommentSendClick() {
            @Override
            public void onFiterSendClick(DycpubFiterBeautPup liveCommentPub, View clickView, int currPosition, List<DycpubFiterVo> fiterVos) {
                mShortVideoRecorder.setBuiltinFilter(fiterVos.get(currPosition).getmName());
            }

            @Override
            public void onBeautClick(DycpubFiterBeautPup liveCommentPub, View clickView, int currPosition, List<DycpubBeautVo> fiterVos) {
                //动态调节美颜参数
                mFaceBeautySetting.setBeautyLevel(fiterVos.get(currPosition).getBeautVal());
                mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);
            }
        });


        // A missing extra falls back to the default position shown, and that position indexes the
        // settings arrays below.
        int previewSizeRatioPos = getIntent().getIntExtra(PREVIEW_SIZE_RATIO, 0);
        int previewSizeLevelPos = getIntent().getIntExtra(PREVIEW_SIZE_LEVEL, 3);
        int encodingModePos = getIntent().getIntExtra(ENCODING_MODE, 0);
        int encodingSizeLevelPos = getIntent().getIntExtra(ENCODING_SIZE_LEVEL, 7);
        int encodingBitratePos = getIntent().getIntExtra(ENCODING_BITRATE_LEVEL, 2);
        int audioChannelNumPos = getIntent().getIntExtra(AUDIO_CHANNEL_NUM, 0);

        mCameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = RecordSettings.chooseCameraFacingId();
        mCameraSetting.setCameraId(cameraFacingId);
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[previewSizeRatioPos]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[previewSizeLevelPos]);

        mMicrophoneSetting = new PLMicrophoneSetting();
        // Mono only when the chosen channel count is exactly 1; any other count records in stereo.
        mMicrophoneSetting.setChannelConfig(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[audioChannelNumPos] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);

        mVideoEncodeSetting = new PLVideoEncodeSetting(this);
        mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[encodingSizeLevelPos]);
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[encodingBitratePos]);
        // Position 0 turns on hardware codecs for both video and audio (see the audio setting
        // below); any other position uses software encoding.
        mVideoEncodeSetting.setHWCodecEnabled(encodingModePos == 0);
        mVideoEncodeSetting.setConstFrameRateEnabled(true);

        mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(encodingModePos == 0);
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[audioChannelNumPos]);

        //设置录制总时长
        mRecordSetting = new PLRecordSetting();
        mRecordSetting.setMaxRecordDuration(MAX_TIME);
        // With speed-variable recording on, pauseSection places breakpoints at the speed-adjusted
        // video time instead of the real recorded time.
        mRecordSetting.setRecordSpeedVariable(true);
        mRecordSetting.setVideoCacheDir(Config.VIDEO_STORAGE_DIR);
        mRecordSetting.setVideoFilepath(Config.RECORD_FILE_PATH);
        mRecordSetting.setDisplayMode(PLDisplayMode.FULL);
        //设置美颜相关参数
        mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);

        // prepare binds all the settings to the preview view; the recorder signals readiness
        // through onReady, which enables the record button.
        mShortVideoRecorder.prepare(previewView, mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting, mAudioEncodeSetting, null, mRecordSetting);
        // The same 3000 ms figure is the minimum length that onSaveVideoSuccess accepts before it
        // opens the preview.
        mSectionProgressBar.setFirstPointTime(3 * 1000);
        // A count of zero makes haveSection(false) lay out the idle screen and apply the labels
        // for the current operType.
        onSectionCountChanged(0, 0);
        mShortVideoRecorder.setRecordSpeed(mRecordSpeed);
        mSectionProgressBar.setProceedingSpeed(mRecordSpeed);
        mSectionProgressBar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());
        // 手势监听
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                fiterPopup.dismiss();
                return false;
            }

            // 监听手势滑动
            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
                // A leftward fling (down x minus up x above FLIP_DISTANCE) calls fiterLeftSlide,
                // and a rightward one calls fiterRightSlide. For example, down at 300 and up at
                // 200 gives 100 > 50, so the left branch runs. The label is first moved offscreen
                // with a zero-length animation, then slides back to 0 in 100 ms.
                Integer resetDuration = 0;
                Integer currTextDuration = 100;
                if (downEvent.getX() - moveEvent.getX() >  FLIP_DISTANCE) {
                    // Re-posting the hide runnable on every swipe means the label disappears 500
                    // ms after the latest swipe, not after the first one.
                    handler.removeCallbacks(fiterTipGoneRun);
                    handler.postDelayed(fiterTipGoneRun,500);
                    record_fiter_tv.setText(fiterPopup.getCurrFiterName());
                    //重置文本滤镜状态
                    ViewAnimator
                            .animate(record_fiter_tv)
                            .translationX(record_fiter_tv.getWidth())
                            .duration(resetDuration)
                            .start();
                    //展示文本滤镜状态
                    record_fiter_tv.setVisibility(View.VISIBLE);
                    ViewAnimator
                            .animate(record_fiter_tv)
                            .translationX(0)
                            .duration(currTextDuration)
                            .start();
                    fiterPopup.fiterLeftSlide();
                    mShortVideoRecorder.setBuiltinFilter(fiterPopup.getCurrFiterName());
                    // 当手势是从右到左的滑动
                    return true;
                } else if (moveEvent.getX() - downEvent.getX() > FLIP_DISTANCE) {
                    handler.removeCallbacks(fiterTipGoneRun);
                    handler.postDelayed(fiterTipGoneRun,500);
                    record_fiter_tv.setText(fiterPopup.getCurrFiterName());
                    //重置文本滤镜状态
                    ViewAnimator
                            .animate(record_fiter_tv)
                            .translationX(-record_fiter_tv.getWidth())
                            .duration(resetDuration)
                            .start();
                    //展示文本滤镜状态
                    record_fiter_tv.setVisibility(View.VISIBLE);
                    ViewAnimator
                            .animate(record_fiter_tv)
                            .translationX(0)
                            .duration(currTextDuration)
                            .start();
                    fiterPopup.fiterRightSlide();
                    mShortVideoRecorder.setBuiltinFilter(fiterPopup.getCurrFiterName());
                    // 当手势是从左到右的滑动
                    return true;
                }
                // Vertical flings and flings no wider than FLIP_DISTANCE are left unhandled.
                return false;
            }
        });

        // Returning true consumes every touch on the preview, so the detector receives each whole
        // gesture sequence.
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        // The album button shows whatever BitmapUtil.getLastPhotoByPath returns, loaded
        // asynchronously by Glide.
        Glide.with(this)
                .load(BitmapUtil.getLastPhotoByPath(this))
                .into(album_iv);
        mRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In video mode the button toggles the current section; in photo mode it captures
                // a frame instead.
                switch (operType){
                    case 1:
                        if (mSectionBegan) {
                            pauseSection();
                        } else {
                            startSection();
                        }
                        break;
                    case 2:
                        onCaptureFrame();
                        break;
                }
            }
        });
    }

    /**
     * Created with no Looper argument during field initialisation, so it posts to the looper of
     * the thread that builds the activity; its runnable changes views.
     */
    private Handler handler = new Handler();

    /**
     * Clears and hides the filter label; posted 500 ms after each swipe.
     */
    private Runnable fiterTipGoneRun = new Runnable() {
        @Override
        public void run() {
            record_fiter_tv.setText("");
            record_fiter_tv.setVisibility(View.GONE);
        }
    };

    /**
     * 更新 开始 暂停 删除 预览等按钮的状态
     */
    private void updateRecordingBtns(boolean isRecording) {
        // Hides the editing and navigation controls while recording and shows them otherwise.
        // haveSection(false) hides delete and next again, so the order of calls decides their
        // final state.
        if (isRecording) {
            del_lr.setVisibility(View.GONE);
            next_lr.setVisibility(View.GONE);
            back_iv.setVisibility(View.GONE);
            switch_camera.setVisibility(View.GONE);
            filter_button.setVisibility(View.GONE);
            beauty_button.setVisibility(View.GONE);
        } else {
            del_lr.setVisibility(View.VISIBLE);
            next_lr.setVisibility(View.VISIBLE);
            back_iv.setVisibility(View.VISIBLE);
            switch_camera.setVisibility(View.VISIBLE);
            filter_button.setVisibility(View.VISIBLE);
            beauty_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers pass true while recording, or when at least one section or a captured photo exists.
     * True hides the album and mode-switch controls; false hides delete and next, shows the album,
     * and re-applies the labels for operType through setOperType.
     */
    private void haveSection(boolean isRecording) {
        if (isRecording) {
            album_lr.setVisibility(View.GONE);
            sel_tv.setVisibility(View.GONE);
            take_photo_tv.setVisibility(View.GONE);
            take_video_tv.setVisibility(View.GONE);
        } else {
            del_lr.setVisibility(View.GONE);
            next_lr.setVisibility(View.GONE);
            album_lr.setVisibility(View.VISIBLE);
            setOperType();
        }
    }


    public void onClickBack(View v) {
        finish();
    }

    /**
     * 设置切换照片
     */
    public void setOperPhoto(View v){
        // Changes only the mode and its labels; the recorder keeps running and the recorded
        // sections are kept.
        operType = 2;
        setOperType();
    }

    /**
     * 设置切换视频
     */
    public void setOperVideo(View v){
        operType = 1;
        setOperType();
    }


    /**
     * 设置视频拍照切换效果
     */
    public void setOperType(){
        // Sets the record button image and shows the label for the current mode, plus a link to
        // the other mode only; other values leave the views as they are.
        switch (operType){
            case 1:
                mRecordBtn.setBackgroundResource(R.mipmap.dycpub_take_video);
                sel_tv.setVisibility(View.VISIBLE);
                sel_tv.setText("拍视频");
                take_photo_tv.setVisibility(View.VISIBLE);
                take_video_tv.setVisibility(View.GONE);
                break;
            case 2:
                mRecordBtn.setBackgroundResource(R.mipmap.dycpub_take_photo);
                sel_tv.setVisibility(View.VISIBLE);
                sel_tv.setText("拍照片");
                take_photo_tv.setVisibility(View.GONE);
                take_video_tv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 保存图片的路径
     */
    private String imgPath = "";

    /**
     * Captures one preview frame asynchronously. The listener writes it to a new file named after
     * the current time, then on the UI thread shows the path, asks the media scanner to index it,
     * pauses the recorder and switches to the review layout. Any exception resets imgPath to
     * empty, which makes the photo branch of onClickConcat return without doing anything.
     */
    public void onCaptureFrame(){
        mShortVideoRecorder.captureFrame(new PLCaptureFrameListener() {
            @Override
            public void onFrameCaptured(final PLVideoFrame capturedFrame) {
                // A null frame means capture failed; nothing is written and imgPath keeps its
                // previous value.
                if (capturedFrame == null) {
                    Log.e(TAG, "capture frame failed");
                    return;
                }
                Log.e(TAG, "captured frame width: " + capturedFrame.getWidth() + " height: " + capturedFrame.getHeight() + " timestamp: " + capturedFrame.getTimestampMs());
                try {
                    // The new name goes into the shared static UPic.FILE_NAME, which onClickDelete
                    // reads back to delete this same file.
                    UPic.FILE_NAME = System.currentTimeMillis()+".png";
                    imgPath = UPic.FILE_PATH_WITHOUT_NAME + UPic.FILE_NAME;
                    //建立文件
                    File file = new File(imgPath);
                    if (!file.exists()) {
                        // mkdirs creates every missing directory level. It does nothing if the
                        // directory already exists.
                        file.getParentFile().mkdirs();
                        // A createNewFile failure is only logged; FileOutputStream below opens or
                        // creates the file itself, so a real failure shows up there and reaches
                        // the outer catch.
                        try {
                            file.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    FileOutputStream os = new FileOutputStream(imgPath);
                    // compress reports failure by returning false rather than throwing, so the
                    // check below turns that into an IOException to send it down the shared catch
                    // path.
                    boolean saved = capturedFrame.toBitmap().compress(Bitmap.CompressFormat.JPEG,100,os);
                    os.close();
                    if (!saved) {
                        throw new IOException("compress failed");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastShow("截帧已保存到路径：" + imgPath);
                            // 通知更新相册
                            BaseApplication
                                    .getContext()
                                    .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath))));
                            // The recorder stays paused until the photo branch of onClickDelete
                            // resumes it, or until the next onResume.
                            mShortVideoRecorder.pause();
                            haveSection(true);
                            updateRecordingBtns(true);
                            // Shown after updateRecordingBtns(true) has hidden them, so delete and
                            // next are the only editing controls left visible.
                            del_lr.setVisibility(View.VISIBLE);
                            next_lr.setVisibility(View.VISIBLE);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    imgPath = "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastShow("截帧保存失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds a fixed directory path under external storage and tries to create it. A false result
     * from mkdirs, whether because the directory already exists or because creation failed, is
     * ignored and the path is returned anyway.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/linling/img/";
        File file = new File(path);
        if (file.mkdirs()) {// 创建文件夹
        }
        return path;
    }

    /**
     * 将图片保存到手机
     */
    private void saveBitmap(Bitmap bitmap) throws IOException {
        // Writes the bitmap as a JPEG at quality 90 into the public Pictures directory under a
        // millisecond timestamp name, then broadcasts a media scan so gallery apps list it.
        // IOExceptions from opening or writing the stream propagate to the caller.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imgFile = new File(path.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(imgFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        os.flush();
        os.close();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgFile)));
    }


    /**
     * Opens the popup only if it is hidden, then clicks its filter tab in code so that the filter
     * page is shown in both cases.
     */
    public void showFiter(View view){
        if(!fiterPopup.isShowing()){
            fiterPopup.showReveal();
        }
        fiterPopup.fiter_tv.performClick();
    }

    /**
     * Same as showFiter, but selects the beauty tab.
     */
    public void showBeaut(View view){
        if(!fiterPopup.isShowing()){
            fiterPopup.showReveal();
        }
        fiterPopup.beaut_tv.performClick();
    }

    /**
     * Starts only when no section is open and the recorder accepts beginSection; if either check
     * fails, including a call made during recording, only the toast is shown and no state changes.
     */
    public void startSection() {
        if (!mSectionBegan && mShortVideoRecorder.beginSection()) {
            mSectionBegan = true;
            mSectionBeginTSMs = System.currentTimeMillis();
            //UI
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
            updateRecordingBtns(true);
            haveSection(true);
        } else {
            ToastShow("无法开始视频段录制");
        }
    }

    /**
     * Adds the open section's length to each running total. For example, after a 4000 ms section
     * at speed 2.0, with previous tops of 6000 (record) and 3000 (video), it pushes 10000 and 3000
     * + 4000 / 2.0 = 5000. Both totals are pushed before endSection, and onSectionIncreased reads
     * the top of the video stack.
     */
    public void pauseSection() {
        if (mSectionBegan) {
            long sectionDurationMs = System.currentTimeMillis() - mSectionBeginTSMs;
            long sectionRecordDuration = sectionDurationMs + (mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek());
            double sectionVideoDuration = (double) sectionDurationMs / mRecordSpeed;
            double sectionDuration = sectionVideoDuration + (mDurationVideoStack.isEmpty() ? 0L : mDurationVideoStack.peek());
            mDurationRecordStack.push(new Long(sectionRecordDuration));
            mDurationVideoStack.push(new Double(sectionDuration));
            if (mRecordSetting.IsRecordSpeedVariable()) {
                Log.d(TAG, "SectionRecordDuration: " + sectionDurationMs + "; sectionVideoDuration: " + sectionVideoDuration + "; totalVideoDurationMs: " + sectionDuration + "Section count: " + mDurationVideoStack.size());
                // The cast drops any fraction, so a total of 5000.7 ms places the breakpoint at
                // 5000.
                mSectionProgressBar.addBreakPointTime((long) sectionDuration);
            } else {
                mSectionProgressBar.addBreakPointTime(sectionRecordDuration);
            }
            //UI
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            mShortVideoRecorder.endSection();
            mSectionBegan = false;
        }
    }

    /**
     * Set only by the PermissionGen callbacks; while it is false, every onResume asks again.
     */
    private boolean isPermit = false;

    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onResume() {
        super.onResume();
        // On API 23 and above, permissions are requested on each resume until they are granted;
        // below 23 reqPermission does nothing and isPermit stays false.
        if (!isPermit)reqPermission();
        if (mShortVideoRecorder!= null) {
            mShortVideoRecorder.resume();
            // The filter list is read from the recorder again on each resume and handed to the
            // popup.
            fiterPopup.setFiterData(mShortVideoRecorder.getBuiltinFilterList());
        }
    }

    public void reqPermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionGen.needPermission(this, 100,permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                            String[] permissions,
                                            int[] grantResults){
        // PermissionGen routes the result to the method annotated with the matching request code,
        // here 100 for both outcomes.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionSuccess(requestCode = 100)
    public void doSomething(){
        isPermit = true;
    }
    @PermissionFail(requestCode = 100)
    public void doFailSomething(){
        isPermit = false;
        Toast.makeText(VideoRecordActivity.this, "为了成功拍摄，请给予必要的权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the resume call in onResume, so the camera is held only while the screen is in
        // the foreground.
        mShortVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The recorder is released last; after this no other method may use it.
        mShortVideoRecorder.destroy();
    }

    //回删段落
    public void onClickDelete(View v) {
        // Video mode asks the recorder to drop the last section; the stacks and breakpoint are
        // cleaned up in onSectionDecreased, not here. Photo mode deletes the file at the path
        // built from the UPic statics (the last capture), restores the idle layout and resumes the
        // paused recorder.
        switch (operType){
            case 1:
                if (!mShortVideoRecorder.deleteLastSection()) {
                    ToastShow("回删视频段失败");
                }
                break;
            case 2:
                FileUtil.deleteFile(UPic.FILE_PATH_WITHOUT_NAME+UPic.FILE_NAME);
                updateRecordingBtns(false);
                haveSection(false);
                mShortVideoRecorder.resume();
                break;
        }
    }

    //合成段落
    public void onClickConcat(View v) {
        // Video mode joins the sections asynchronously, with this activity as the save listener,
        // so the result arrives in onSaveVideoSuccess or onSaveVideoFailed. Photo mode needs a
        // non-empty imgPath, which is only set after a successful capture.
        switch (operType){
            case 1:
                mShortVideoRecorder.concatSections(this);
                break;
            case 2:
                if(TextUtils.isEmpty(imgPath)){
                    return;
                }
                // Landscape is passed on only when the requested orientation is exactly landscape;
                // any other value, for example unspecified or sensor, becomes portrait.
                int orientation = getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                PlayImgPreviewActivity.start(this, imgPath,2,orientation);
                break;
        }
    }

    //选择相册文件
    public void onClickAlbum(View v) {
        startActivity(new Intent(this, DymPubImageGridActivity.class));
    }


    //翻转摄像头
    public void onClickSwitchCamera(View v) {
        mShortVideoRecorder.switchCamera();
    }

    /**************************************PLRecordStateListener***********************************************/
    @Override
    public void onReady() {
        // The focus listener is attached only once the recorder reports it is ready; the button
        // and exposure changes run on the UI thread.
        mShortVideoRecorder.setFocusListener(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordBtn.setEnabled(true);
                mShortVideoRecorder.setExposureCompensation(50);
            }
        });
    }

    @Override
    public void onError(final int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onDurationTooShort() {
        // Shown when the recorder rejects a section as too short.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastShow("该视频段太短了");
            }
        });
    }

    @Override
    public void onRecordStarted() {
        Log.i(TAG, "record start time: " + System.currentTimeMillis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordingBtns(true);
            }
        });
    }

    @Override
    public void onRecordStopped() {
        Log.i(TAG, "record stop time: " + System.currentTimeMillis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordingBtns(false);
            }
        });
    }

    /**
     * The recorder's running total goes through the throttled progress update.
     */
    @Override
    public void onSectionRecording(long sectionDurationMs, long totalDurationMs, int sectionCount) {
        Log.d(TAG, "sectionDurationMs: " + sectionDurationMs + "; videoDurationMs: " + totalDurationMs + "; sectionCount: " + sectionCount);
        updateRecordingPercentageView(totalDurationMs);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDurationMs, int sectionCount) {
        // Starts from the top of the video stack (the total pushed by pauseSection), not from the
        // recorder's totalDurationMs, and clamps to the maximum when incDuration at the current
        // speed pushes past it. For example, a top of 14000 with incDuration 2000 at speed 1.0
        // gives 16000 ≥ 15000, so 15000 is passed on. Any count above zero switches to the section
        // layout.
        double videoSectionDuration = mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek();
        if (incDuration / mRecordSpeed + videoSectionDuration >= mRecordSetting.getMaxRecordDuration()) {
            videoSectionDuration = mRecordSetting.getMaxRecordDuration();
        }
        Log.d(TAG, "videoSectionDuration: " + videoSectionDuration + "; incDuration: " + incDuration);
        onSectionCountChanged(sectionCount, (long) videoSectionDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDurationMs, int sectionCount) {
        // Removes the last breakpoint and pops both stacks, guarding against empty stacks, then
        // lays out for the remaining total. For example, [2000, 5000] becomes [2000], so 2000 ms
        // is reported, and an emptied stack reports 0.
        mSectionProgressBar.removeLastBreakPoint();
        if (!mDurationVideoStack.isEmpty()) {
            mDurationVideoStack.pop();
        }
        if (!mDurationRecordStack.isEmpty()) {
            mDurationRecordStack.pop();
        }
        long curLeftDuration = (long) (mDurationVideoStack.isEmpty() ? 0 : mDurationVideoStack.peek());
        onSectionCountChanged(sectionCount, curLeftDuration);
        updateRecordingPercentageView(curLeftDuration);
    }

    @Override
    public void onRecordCompleted() {
        // Shown when the recorder reports that the maximum total duration has been reached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastShow("已达到拍摄总时长");
            }
        });
    }

    @Override
    public void onProgressUpdate(float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /*************************************PLVideoSaveListener*********************************************/
    @Override
    public void onSaveVideoFailed(final int errorCode) {
        // Shows the recorder's numeric error code without interpreting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastShow("拼接视频段失败: " + errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String filePath) {
        Log.e(TAG, "concat sections success filePath: " + filePath);
        // Reads the saved file's duration in milliseconds from its metadata; release in the
        // finally block runs even if parsing throws. A missing duration makes parseInt throw
        // NumberFormatException out of this callback.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        final int getTime;
        try {
            media.setDataSource(filePath);
            getTime = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("拍摄时间-->", String.valueOf(getTime));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Files shorter than 3000 ms stop here with a toast: 2950 ms is rejected and 3000
                // ms passes through to the preview.
                if(getTime < 3000){
                    ToastShow("拍摄时间过短");
                    return;
                }
                int orientation = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                PlayImgPreviewActivity.start(VideoRecordActivity.this, filePath,operType, orientation);
            }
        });
    }

    @Override
    protected void initArgs(Intent mBundle) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Integer percentage of the maximum, for example 7500 * 100 / 15000 = 50 and 7499 gives 49.
     * Calls that arrive within 100 ms of the last accepted one return early; the timestamp is set
     * inside the posted runnable, so it moves forward only when the UI thread runs it.
     */
    private void updateRecordingPercentageView(long totalDurationMs) {
        final long percentage = totalDurationMs * 100 / mRecordSetting.getMaxRecordDuration();
        final long curTime = System.currentTimeMillis();
        if (mLastRecordingPercentageViewUpdateTime != 0 && (curTime - mLastRecordingPercentageViewUpdateTime < 100)) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLastRecordingPercentageViewUpdateTime = curTime;
            }
        });

    }

    /**
     * Chooses the layout from the count: above zero hides the album and mode labels, zero restores
     * the idle layout. The work is posted through runOnUiThread so that it reaches the views on
     * the UI thread whichever thread calls it.
     */
    private void onSectionCountChanged(final int count, final long totalTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                haveSection(count > 0);
            }
        });
    }


    /*****************************PLFocusListener*****************************/
    @Override
    public void onAutoFocusStart() {
        // The focus callbacks only log; they receive events once onReady has registered this
        // activity as the focus listener.
        Log.i(TAG, "auto focus start");
    }

    @Override
    public void onManualFocusStart(boolean b) {
    }

    @Override
    public void onAutoFocusStop() {
        Log.i(TAG, "auto focus stop");
    }

    @Override
    public void onManualFocusStop(boolean b) {
        Log.i(TAG, "manual focus end result: " + b);
    }

    @Override
    public void onManualFocusCancel() {
        Log.i(TAG, "manual focus canceled");
    }

    @Override
    public void onSaveVideoCanceled() {
    }

}
