package com.garvorix.linlingkeji.model.response;

/** A reason to report a job post, and whether it is picked. */
public class RecuitJubaoVo {

    private String content;
    private boolean isSel;

    public String getContent() {
        return content;
    }

    public boolean isSel() {
        return isSel;
    }
}
