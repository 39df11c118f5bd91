/*
 * Defines the video folder and the output file path. The static block runs once when the class
 * loads and creates the folder, with its parents, if it is missing.
 */
package com.garvorix.zhangqiu.qiniu.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the recorder keeps its sections and the joined video.
 */
public class Config {

    public static final String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/zhangqiu/video/";
    /**
     * record.mp4 sits inside VIDEO_STORAGE_DIR, which already ends with a slash, so no separator
     * is added here.
     */
    public static final String RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "record.mp4";

    static {
        File dir = new File(VIDEO_STORAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
