/*
 * Adapts the dycpubpickerlib ImageLoader interface to Glide: both display methods load the path
 * into the ImageView through Glide.with(activity) and ignore width and height, and
 * clearMemoryCache does nothing.
 */
package com.garvorix.zhangqiu.view.helper;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dycpubpickerlib.loader.ImageLoader;

public class DycpubPicassoImageLoader implements ImageLoader {

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
