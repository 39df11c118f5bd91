package com.example.dycpubpickerlib.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载器: the app supplies one (an image library of its choice) through
 * ImagePicker.setImageLoader.
 */
public interface ImageLoader extends Serializable {

	void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

	void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

	void clearMemoryCache();
}
