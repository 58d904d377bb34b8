package com.garvorix.linlingkeji.model.response;

/** An entry of a share or publish menu: its name and its picture (a drawable id). */
public class DymicShareVo {

    private String name;
    private int img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
