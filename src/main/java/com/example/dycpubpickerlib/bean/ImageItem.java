package com.example.dycpubpickerlib.bean;

import java.io.Serializable;

/**
 * 图片或视频信息. For a video, path is its thumbnail and videoPath the video file.
 */
public class ImageItem implements Serializable {

	public String name;
	/** The image path, or a video's thumbnail path. */
	public String path;
	public long size;
	public int width;
	public int height;
	public String mimeType;
	public long addTime;
	/** 0 image, 1 video. */
	public int mediaType;
	/** A video's duration in ms. */
	public int duration;
	public String videoPath;

	/**
	 * Items are the same when they show the same file.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ImageItem)) {
			return false;
		}
		ImageItem other = (ImageItem) o;
		return mediaType == other.mediaType && same(path, other.path) && same(videoPath, other.videoPath);
	}

	@Override
	public int hashCode() {
		return (path == null ? 0 : path.hashCode()) * 31 + (videoPath == null ? 0 : videoPath.hashCode());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
