/*
 * Holds one row of the message list; every field has a setter, so rows can be assembled by hand
 * from other answers. The notice rows and the IM conversation rows share this one shape, and
 * msgType tells which fields a row uses.
 */
package com.garvorix.linlingkeji.model.response;

import com.tencent.imsdk.TIMConversationType;

/**
 * A row of the message list: msgType 1 the system notices, 3 the payment notices (icon img), 2 an
 * IM conversation (icon URL imImg, its type and peer id).
 */
public class MsgContVo {

    /**
     * A drawable resource id; 0 is never a valid id, so it means none was set.
     */
    private int img;
    private String imImg;
    private String til;
    private String content;
    private String time;
    /**
     * Held as long, the same type as MsgSysVo's notice counts, so those copy in without a cast.
     */
    private long count;
    private int msgType;
    /**
     * id is text, unlike the int ids of the post classes.
     */
    private String id;
    /**
     * A reference field, so it stays null until set; check msgType before reading it.
     */
    private TIMConversationType type;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getImImg() {
        return imImg;
    }

    public void setImImg(String imImg) {
        this.imImg = imImg;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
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
