/*
 * Gathers the option tables a recorder screen picks from, plus a helper that chooses the camera
 * facing. Every array is read by position, so reordering or inserting entries changes what each
 * stored index means.
 */
package com.garvorix.zhangqiu.qiniu.utils;

import android.hardware.Camera;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

/**
 * The choices of the recorder screen; its intent extras are indexes into these arrays.
 */
public class RecordSettings {

    /**
     * Index 2 is normal speed.
     */
    public static final double[] RECORD_SPEED_ARRAY = {0.5, 0.75, 1.0, 1.5, 2.0};

    /**
     * Two ratios: index 0 is 16:9 and index 1 is 4:3.
     */
    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] PREVIEW_SIZE_RATIO_ARRAY = {
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3
    };

    /**
     * Seven levels, from 240P at index 0 to 1200P at index 6; for example, index 3 is 720P.
     */
    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVEL_ARRAY = {
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_240P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_360P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_960P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1200P
    };

    /**
     * Taken from values(), so its order and length follow the order in which the library's enum
     * declares its constants.
     */
    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVEL_ARRAY =
            PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.values();

    /**
     * Bits per second.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000
    };

    /**
     * 1 is mono, 2 stereo.
     */
    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};

    /**
     * The back camera when the device has one, else the front one.
     */
    public static PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        // Scans the cameras in order, returns at the first back camera it finds, and otherwise
        // remembers whether any front camera exists.
        boolean front = false;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = true;
            }
        }
        // With no cameras, or none facing front or back, front stays false and the method still
        // returns BACK. For example, a device whose only camera 0 faces front yields FRONT.
        return front ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }
}
