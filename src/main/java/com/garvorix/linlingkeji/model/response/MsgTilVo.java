package com.garvorix.linlingkeji.model.response;

/** A counter tile of the message tab: icon, title and badge count. */
public class MsgTilVo {

    private int img;
    private String til;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
