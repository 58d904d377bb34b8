package com.garvorix.linlingkeji.model.response;

/** The order itself in the order detail answer: a list row with its note, contact and times. */
public class OdtlGoodOreder extends BuyMangeVo {

    private String userMobile;
    private String orederDesc;
    private String createDateStr;
    private String confirmTimeStr;
    private String finishDateStr;

    public String getUserMobile() {
        return userMobile;
    }

    public String getOrederDesc() {
        return orederDesc;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getConfirmTimeStr() {
        return confirmTimeStr;
    }

    public String getFinishDateStr() {
        return finishDateStr;
    }
}
