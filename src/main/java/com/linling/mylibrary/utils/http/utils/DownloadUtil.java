package com.linling.mylibrary.utils.http.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 下载工具
 */
public class DownloadUtil {

	/**
	 * Makes sure the folder dirName exists under external storage and returns its absolute
	 * path, with no trailing "/".
	 */
	public static String isExistDir(String dirName) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create " + dir.getAbsolutePath());
		}
		return dir.getAbsolutePath();
	}
}
