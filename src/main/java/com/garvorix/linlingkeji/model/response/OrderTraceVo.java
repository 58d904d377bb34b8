/*
 * Read-only station and time of one step, as text; Serializable because OrderDtlVo holds it.
 */
package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;

/** The latest step of an order's shipment. */
public class OrderTraceVo implements Serializable {

    private String acceptStation;
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }
}
