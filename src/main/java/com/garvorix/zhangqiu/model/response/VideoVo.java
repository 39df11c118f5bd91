/*
 * Mutable holder for a picked local video. Each of the five fields has a getter and a setter that
 * store the value without checks.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * A local video picked for a post: file, cover, duration in ms and size in pixels.
 */
public class VideoVo implements Serializable {
    private String path;
    private String thumbPath;
    /**
     * duration is a long in milliseconds. width and height are ints that read as 0 until set, so a
     * ratio such as width / height must guard against a zero height.
     */
    private long duration;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
