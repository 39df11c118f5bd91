// Stand-in for Qiniu short video's PLCameraSetting (com.qiniu.pili.droid.shortvideo): which camera, preview ratio and size.
package com.qiniu.pili.droid.shortvideo;

public class PLCameraSetting {

    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK,
        CAMERA_FACING_FRONT,
        CAMERA_FACING_3RD
    }

    public enum CAMERA_PREVIEW_SIZE_RATIO {
        RATIO_4_3,
        RATIO_16_9
    }

    public enum CAMERA_PREVIEW_SIZE_LEVEL {
        PREVIEW_SIZE_LEVEL_240P(240),
        PREVIEW_SIZE_LEVEL_360P(360),
        PREVIEW_SIZE_LEVEL_480P(480),
        PREVIEW_SIZE_LEVEL_720P(720),
        PREVIEW_SIZE_LEVEL_960P(960),
        PREVIEW_SIZE_LEVEL_1080P(1080),
        PREVIEW_SIZE_LEVEL_1200P(1200);

        final int pixels;

        CAMERA_PREVIEW_SIZE_LEVEL(int pixels) {
            this.pixels = pixels;
        }
    }

    CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.CAMERA_FACING_BACK;
    CAMERA_PREVIEW_SIZE_RATIO ratio = CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9;
    CAMERA_PREVIEW_SIZE_LEVEL level = CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_480P;

    public PLCameraSetting setCameraId(CAMERA_FACING_ID id) {
        cameraId = id;
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        this.ratio = ratio;
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) {
        this.level = level;
        return this;
    }

    /** The portrait preview size: {width, height}. */
    int[] previewSize() {
        int w = level.pixels;
        int h = ratio == CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3 ? w * 4 / 3 : w * 16 / 9;
        return new int[]{w, h};
    }
}
