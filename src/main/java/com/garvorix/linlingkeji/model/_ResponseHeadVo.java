/*
 * Read-only head of each answer: a result code and its message, both text.
 */
package com.garvorix.linlingkeji.model;

public class _ResponseHeadVo {

    private String res_code;
    private String msg;

    public String getRes_code() {
        return res_code;
    }

    public String getMsg() {
        return msg;
    }
}
