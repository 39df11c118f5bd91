// Stand-in for Qiniu short video's PLCaptureFrameListener (com.qiniu.pili.droid.shortvideo): receives a captured frame (null on failure).
package com.qiniu.pili.droid.shortvideo;

public interface PLCaptureFrameListener {
    void onFrameCaptured(PLVideoFrame frame);
}
