package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;

/** The order detail answer: the order, its address, its latest shipment step and the days left to automatic receipt. */
public class OrderDtlVo implements Serializable {

    private OdtlGoodOreder goodOrder;
    private OdtlUserAddr userReceiveAddress;
    private OrderTraceVo traces;
    private String restTime;

    public OdtlGoodOreder getGoodOrder() {
        return goodOrder;
    }

    public OdtlUserAddr getUserReceiveAddress() {
        return userReceiveAddress;
    }

    public OrderTraceVo getTraces() {
        return traces;
    }

    public String getRestTime() {
        return restTime;
    }
}
