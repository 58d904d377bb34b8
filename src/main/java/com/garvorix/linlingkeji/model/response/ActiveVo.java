package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;

/** The activity behind a banner page, handed to the web screen by its id. */
public class ActiveVo implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
