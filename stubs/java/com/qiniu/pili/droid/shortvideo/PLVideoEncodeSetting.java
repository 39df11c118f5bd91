// Stand-in for Qiniu short video's PLVideoEncodeSetting (com.qiniu.pili.droid.shortvideo): the video encoding.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {

    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_240P_1(320, 240),
        VIDEO_ENCODING_SIZE_LEVEL_240P_2(424, 240),
        VIDEO_ENCODING_SIZE_LEVEL_360P_1(480, 360),
        VIDEO_ENCODING_SIZE_LEVEL_360P_2(640, 360),
        VIDEO_ENCODING_SIZE_LEVEL_480P_1(640, 480),
        VIDEO_ENCODING_SIZE_LEVEL_480P_2(848, 480),
        VIDEO_ENCODING_SIZE_LEVEL_544P_1(960, 544),
        VIDEO_ENCODING_SIZE_LEVEL_720P_1(960, 720),
        VIDEO_ENCODING_SIZE_LEVEL_720P_2(1280, 720),
        VIDEO_ENCODING_SIZE_LEVEL_1088P_1(1440, 1088),
        VIDEO_ENCODING_SIZE_LEVEL_1088P_2(1920, 1088);

        final int width;
        final int height;

        VIDEO_ENCODING_SIZE_LEVEL(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * These values are only held; nothing in this stub encodes video with them, while the real
     * setting shapes the encoder's output size and bitrate.
     */
    VIDEO_ENCODING_SIZE_LEVEL sizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1;
    int bitrate = 1000 * 1000;
    boolean hwCodecEnabled = true;
    boolean constFrameRateEnabled;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        sizeLevel = level;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
        return this;
    }

    public PLVideoEncodeSetting setConstFrameRateEnabled(boolean enabled) {
        constFrameRateEnabled = enabled;
        return this;
    }
}
