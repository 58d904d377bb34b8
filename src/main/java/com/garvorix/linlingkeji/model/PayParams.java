package com.garvorix.linlingkeji.model;

/** The order the H5 shop hands to the pay screen as "pay_json". */
public class PayParams {

    private String orderNo;
    private String money;
    private long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getMoney() {
        return money;
    }

    public long getCreateTime() {
        return createTime;
    }
}
