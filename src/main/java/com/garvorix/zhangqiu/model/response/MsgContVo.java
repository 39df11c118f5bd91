/*
 * Holds one conversation row built field by field through setters. Display fields sit next to the
 * IM SDK's conversation type and id, which identify the conversation.
 */
package com.garvorix.zhangqiu.model.response;

import com.tencent.imsdk.TIMConversationType;
import java.io.Serializable;

/**
 * One local conversation row of the message list (not parsed from JSON).
 */
public class MsgContVo implements Serializable {
    /**
     * An int, such as a local image resource id, unlike imImg, which is a String.
     */
    private int img;
    private String til;
    private String content;
    private int msgType;
    /**
     * A long count, so an unread total from the SDK fits without narrowing.
     */
    private long count;
    /**
     * Time already formatted as text; no date arithmetic happens here.
     */
    private String time;
    private String imImg;
    private String id;
    /**
     * Kept together with id, since an id alone does not say which kind of conversation it names.
     */
    private TIMConversationType type;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTil() {
        return til;
    }

    public void setTil(String til) {
        this.til = til;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImImg() {
        return imImg;
    }

    public void setImImg(String imImg) {
        this.imImg = imImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
