/*
 * Callback contract that reports progress to a listener as a single int value.
 */
package com.garvorix.zhangqiu.glide.glideprogresstest;

public interface ProgressListener {
    void onProgress(int progress);
}
