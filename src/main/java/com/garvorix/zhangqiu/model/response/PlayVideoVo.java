/*
 * Holds two booleans, isPlaying and isReplay, and both read false until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class PlayVideoVo implements Serializable{
    private boolean isPlaying;
    private boolean isReplay;

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * No this. is needed because the field isPlaying and the parameter playing have different
     * names.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public void setReplay(boolean replay) {
        isReplay = replay;
    }
}
