package com.example.dycpubpickerlib;

import com.example.dycpubpickerlib.bean.ImageFolder;
import com.example.dycpubpickerlib.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器的全局设置: the image loader and the folders of the last media scan.
 */
public class ImagePicker {

	private static ImagePicker instance;

	private ImageLoader imageLoader;
	private List<ImageFolder> imageFolders = new ArrayList<>();

	private ImagePicker() {
	}

	public static synchronized ImagePicker getInstance() {
		if (instance == null) {
			instance = new ImagePicker();
		}
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public List<ImageFolder> getImageFolders() {
		return imageFolders;
	}

	/**
	 * Keeps the list as given, not a copy.
	 */
	public void setImageFolders(List<ImageFolder> imageFolders) {
		this.imageFolders = imageFolders;
	}
}
