/*
 * Builds, but does not run, an ffmpeg argument array that overlays the watermark centred on the
 * source video and writes destPath, where -y overwrites an existing file.
 */
package com.garvorix.zhangqiu.utils;

public class WaterMarkUtil {
    public static String[] addwaterMark(String watermarkPath,String sourcePath, String destPath){
        String[] commod = new String[9];
        commod[0] = "ffmpeg";
        // 输入文件
        commod[1] = "-i";
        commod[2]= sourcePath;
        // 水印文件
        commod[3]="-i";
        commod[4]=watermarkPath;
        commod[5]="-filter_complex";
        commod[6]="overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2";
        commod[7]="-y";
        commod[8]=destPath;

        return commod;
    }
}
