// Stand-in for Qiniu short video's PLDisplayMode (com.qiniu.pili.droid.shortvideo): how the preview fills its view.
package com.qiniu.pili.droid.shortvideo;

public enum PLDisplayMode {
    FULL,
    FIT
}
