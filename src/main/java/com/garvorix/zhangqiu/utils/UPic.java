package com.garvorix.zhangqiu.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garvorix.zhangqiu.view.helper.activity.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The shared photo folder, the camera and album launchers, and downscaling of a photo before upload.
 */
public class UPic {

    /**
     * Public picture folder, ending in "/"; callers append the file names.
     */
    public static String FILE_PATH_WITHOUT_NAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + "/zhangqiu/";
    /**
     * Name of the last photo taken; set by toMyCamera and by the recorder.
     */
    public static String FILE_NAME = "";

    private static final int MAX_SIDE = 1280;

    static {
        // Callers write into the folder directly, so it exists from the first use of this class.
        makeDir();
    }

    /**
     * Shoots a photo into FILE_PATH_WITHOUT_NAME + FILE_NAME; the result arrives with Constants.REQUEST_CAMERA.
     */
    public static void toMyCamera(Activity activity) {
        File dir = makeDir();
        FILE_NAME = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, FILE_NAME);
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, Constants.REQUEST_CAMERA);
    }

    /**
     * Opens the album grid; the picked items arrive with Constants.REQUEST_PHOTO.
     */
    public static void toMyPhotos(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), Constants.REQUEST_PHOTO);
    }

    /**
     * Writes a copy whose longer side is at most MAX_SIDE pixels, as JPEG, and returns its path; null on failure.
     */
    public static String getSmallBitmap(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(makeDir(), "small_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File makeDir() {
        File dir = new File(FILE_PATH_WITHOUT_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
