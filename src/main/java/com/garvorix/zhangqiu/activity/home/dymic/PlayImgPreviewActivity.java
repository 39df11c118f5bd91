/*
 * Preview shown after recording. start packs the path, type and orientation into the intent, and
 * initArgs reads them back. initView fixes the screen orientation, and initData shows either an
 * image loaded with Glide or a looping VideoView. On next, a photo is passed on as its path, while
 * a video becomes a VideoVo built by readVideo from the file's metadata. A RecordFinVo is then
 * posted and the preview finishes. onPause, onResume and onDestroy pause, restart and stop
 * playback.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.RecordFinVo;
import com.garvorix.zhangqiu.model.response.VideoVo;
import com.garvorix.zhangqiu.utils.UPic;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Preview after recording: shows the captured photo (operType 2) or plays the recorded mp4
 * (operType 1) in the recorder's orientation. Back returns to the recorder; "下一步" opens the
 * publish screen for the photo or video and closes the recorder.
 */
public class PlayImgPreviewActivity extends BaseActivity {

    @Bind(R.id.preview_iv)
    ImageView preview_iv;
    @Bind(R.id.preview_vv)
    VideoView preview_vv;

    private String filePath;
    /**
     * 1 video, 2 photo, as in VideoRecordActivity.
     */
    private int operType = 1;
    /**
     * Passed to setRequestedOrientation. When the extra is missing it is -1, the value of
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private int orientation;

    public static void start(Context context, String filePath, int operType, int orientation) {
        Intent intent = new Intent(context, PlayImgPreviewActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("operType", operType);
        intent.putExtra("orientation", orientation);
        // A context that is not an activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initArgs(Intent intent) {
        filePath = intent.getStringExtra("filePath");
        // A missing extra falls back to 1, so the file is treated as a video.
        operType = intent.getIntExtra("operType", 1);
        orientation = intent.getIntExtra("orientation", -1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Applied before setContentView, so the layout is inflated for the requested orientation.
        setRequestedOrientation(orientation);
        setContentView(R.layout.activity_play_img_preview);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Any operType other than 2 is handled as a video.
        if (operType == 2) {
            preview_vv.setVisibility(View.GONE);
            preview_iv.setVisibility(View.VISIBLE);
            Glide.with(this).load(filePath).into(preview_iv);
        } else {
            preview_iv.setVisibility(View.GONE);
            preview_vv.setVisibility(View.VISIBLE);
            // Looping is set in onPrepared, because the MediaPlayer is only handed over once the
            // file is prepared.
            preview_vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
            preview_vv.setVideoPath(filePath);
            // start may be called before preparation ends; VideoView begins playback once the file
            // is prepared.
            preview_vv.start();
        }
    }

    @OnClick({R.id.back, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_btn:
                Intent intent;
                if (operType == 2) {
                    intent = new Intent(this, DymicPublishImgActivity.class);
                    intent.putExtra("VideoRecord_Img", filePath);
                } else {
                    intent = new Intent(this, DymicPublishVideoActivity.class);
                    // readVideo runs on the tap, before the intent is sent, and writes the cover
                    // PNG to storage.
                    intent.putExtra("VideoVo", readVideo(filePath));
                }
                startActivity(intent);
                // The recorder closes itself on this event.
                EventBus.getDefault().post(new RecordFinVo());
                finish();
                break;
        }
    }

    /**
     * Reads duration (ms) and size from the file and saves its first frame as the cover. Whatever
     * cannot be read stays 0 or null.
     */
    private VideoVo readVideo(String path) {
        VideoVo vo = new VideoVo();
        vo.setPath(path);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            vo.setDuration(parse(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            // parse turns a missing or non-numeric value into 0 instead of throwing, so an
            // unreadable size gives 0.
            int w = (int) parse(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = (int) parse(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // For example, a clip stored as 1920x1080 with rotation 90 gets width 1080 and height
            // 1920. With rotation 0 or 180 the stored size is kept.
            long rotation = parse(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A portrait recording is stored landscape with a 90 or 270 degree rotation.
            vo.setWidth(rotation == 90 || rotation == 270 ? h : w);
            vo.setHeight(rotation == 90 || rotation == 270 ? w : h);
            // A null frame leaves the thumbnail path unset.
            Bitmap frame = media.getFrameAtTime();
            if (frame != null) {
                // The millisecond timestamp gives each cover its own name. FILE_PATH_WITHOUT_NAME
                // is joined to the name directly, so it must end with a separator. If its folder
                // does not exist, opening the stream throws and no thumbnail is set.
                File cover = new File(UPic.FILE_PATH_WITHOUT_NAME + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(cover);
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                vo.setThumbPath(cover.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release has its own try, so a failure there still returns the VideoVo.
                media.release();
            } catch (Exception e) {
            }
        }
        return vo;
    }

    private static long parse(String value) {
        try {
            // For example, "15320" gives 15320, while null or "abc" gives 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (preview_vv != null && preview_vv.isPlaying()) {
            preview_vv.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A photo never starts playback. A video restarts after onPause paused it.
        if (operType != 2 && preview_vv != null && !preview_vv.isPlaying()) {
            preview_vv.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (preview_vv != null) {
            // Stops playback and frees the player before the activity is destroyed.
            preview_vv.stopPlayback();
        }
        super.onDestroy();
    }
}
