/*
 * String helpers that split a URL or file name into its last path segment, extension and base
 * name, plus one that returns the absolute path of a folder on external storage, or null when
 * storage is not mounted.
 */
package com.garvorix.zhangqiu.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class PublicMethodUtils {
    /**
     * Splits at the last dot. "a.tar.gz" gives "gz", while null, empty, "a" and "a." are returned
     * unchanged.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Keeps the text before the last dot. "a.tar.gz" gives "a.tar", "a." gives "a", and a name
     * with no dot is returned unchanged.
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public static String getFileNameWithSuffix(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) {
            return "";
        }

        int lastSlashIndex = urlPath.lastIndexOf("/");
        if (lastSlashIndex != -1){
            return urlPath.substring(lastSlashIndex + 1);
        }
        return "";
    }

    /**
     * 获取指定文件夹路径
     */
    public static String getResourcePath(String fileDirName){
        String resourcePath = null;
        File file=null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            file=new File(Environment.getExternalStorageDirectory(), fileDirName);
            if(!file.mkdirs()){
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
            resourcePath = file.getAbsolutePath();
            return resourcePath;
        }
        return null;
    }



    public void getResourdePata() {
    }
}
