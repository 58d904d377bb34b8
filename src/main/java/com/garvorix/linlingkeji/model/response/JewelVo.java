package com.garvorix.linlingkeji.model.response;

/** The signed-in user's balance, coupon count, and whether a pay password is set ("1"). */
public class JewelVo {

    private String jewel;
    private int ticketCount;
    private String isPayPwd;

    public String getJewel() {
        return jewel;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public String getIsPayPwd() {
        return isPayPwd;
    }
}
