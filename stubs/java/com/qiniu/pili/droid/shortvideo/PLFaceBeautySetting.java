// Stand-in for Qiniu short video's PLFaceBeautySetting (com.qiniu.pili.droid.shortvideo): beauty, whiten, redden levels.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {

    private float beautyLevel;
    private float whiten;
    private float redden;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public PLFaceBeautySetting setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
        return this;
    }
}
