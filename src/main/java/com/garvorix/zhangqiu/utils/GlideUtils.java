/*
 * Provides one shared helper that loads a still frame from a local or remote video into an
 * ImageView through Glide. It picks the frame nearest a requested time and sizes it to given
 * dimensions.
 */
package com.garvorix.zhangqiu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

public class GlideUtils {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static GlideUtils singleton;
    private String TAG = "GlideUtils";
    private GlideUtils() {
    }
    public static GlideUtils getInstance() {
        if (singleton == null) {
            synchronized (GlideUtils.class) {
                if (singleton == null) {
                    singleton = new GlideUtils();
                }
            }
        }
        return singleton;
    }
    /**
     * 本地或网络视频封面
     *
     * @param context
     * @param url  //视频路径或者网络视频路径
     * @param imageView
     * @param frameTimeMicros  //这里是微妙，如果要取第二秒的图片  2*1000*1000
     */
    @SuppressLint("CheckResult")
    public void loadVideoScreenshot(final Context context, String url, ImageView imageView,
                                    long frameTimeMicros, int w, int h) {
        // The frame time is in microseconds; for example, 1.5 seconds is 1,500,000. OPTION_CLOSEST
        // takes the nearest frame rather than the nearest sync frame.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.override(w, h);
        // Returns the bitmap unchanged. Its only effect is to add the package name plus a fixed
        // tag to the disk cache key, keeping these cached frames distinct.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // Java always supports UTF-8, so this catch is not reached in practice.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
}
