// Stand-in for Qiniu short video's PLVideoSaveListener (com.qiniu.pili.droid.shortvideo): the outcome of joining sections.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
