package com.garvorix.linlingkeji.model.response;

/** Whether the user may publish goods: code "1" or "2" may, with a message and the shop's openId. */
public class VerifyGoodsVo {

    private String code;
    private String msg;
    private String openId;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenId() {
        return openId;
    }
}
