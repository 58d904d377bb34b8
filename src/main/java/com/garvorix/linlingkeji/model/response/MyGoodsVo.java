package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;

/** A goods item: its id, name and price; the order screens hand on only its id. */
public class MyGoodsVo implements Serializable {

    private Integer id;
    private String goodName;
    private String price;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getPrice() {
        return price;
    }
}
