package com.example.dycpubpickerlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片文件夹: the items of one folder. Folders are the same when their paths are.
 */
public class ImageFolder implements Serializable {

	public String name;
	public String path;
	public ImageItem cover;
	public ArrayList<ImageItem> images;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ImageFolder)) {
			return false;
		}
		String otherPath = ((ImageFolder) o).path;
		return path == null ? otherPath == null : path.equals(otherPath);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
