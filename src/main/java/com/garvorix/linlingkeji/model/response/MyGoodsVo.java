package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;

/** A goods item; the order screens hand on only its id. */
public class MyGoodsVo implements Serializable {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
