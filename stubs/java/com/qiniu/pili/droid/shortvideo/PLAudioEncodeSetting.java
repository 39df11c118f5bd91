// Stand-in for Qiniu short video's PLAudioEncodeSetting (com.qiniu.pili.droid.shortvideo): the audio encoding.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {

    boolean hwCodecEnabled = true;
    int channels = 1;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
        return this;
    }

    public PLAudioEncodeSetting setChannels(int channels) {
        this.channels = channels;
        return this;
    }
}
