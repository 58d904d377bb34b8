/*
 * Read-only receiver name, phone and address, all text; Serializable so OrderDtlVo, which holds
 * it, can serialize too.
 */
package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;

/** Where an order goes. */
public class OdtlUserAddr implements Serializable {

    private String receiveName;
    private String receiveMobile;
    private String realAddress;

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public String getRealAddress() {
        return realAddress;
    }
}
