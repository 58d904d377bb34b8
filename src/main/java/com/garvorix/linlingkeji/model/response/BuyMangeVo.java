/*
 * Holds one order's goods, prices, status and parties as text fields, plus an int count. Only
 * orderId, orderStatus, goodName, goodPrice, goodImg, icoImg, orderTimeStr and receiveUserMobile
 * have setters. Every other field keeps the value it was built with. OdtlGoodOreder extends this
 * class with the detail answer's note, contact and times. Being Serializable lets a whole order
 * travel in an Intent or Bundle.
 */
package com.garvorix.linlingkeji.model.response;

import java.io.Serializable;

/**
 * One order as the order lists show it; userName, icoImg and shopUserId are the other party's. The
 * detail screen refreshes some fields. Put in Intents as "BuyMangeVo".
 */
public class BuyMangeVo implements Serializable {

    private String orderId;
    /**
     * orderStatus is a string code, so compare it with equals on a string literal; == would test
     * identity.
     */
    private String orderStatus;
    private String goodId;
    private String goodName;
    /**
     * goodPrice and totalPrice stay as text and are never parsed here; convert them before any
     * arithmetic.
     */
    private String goodPrice;
    /**
     * goodNumber is the one numeric field and reads 0 until set, while the text fields read null.
     */
    private int goodNumber;
    private String goodImg;
    private String icoImg;
    private String userName;
    private String shopUserId;
    private String takeCodeUrl;
    private String refusedType;
    private String totalPrice;
    private String orderTimeStr;
    private String receiveUserMobile;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public String getTakeCodeUrl() {
        return takeCodeUrl;
    }

    public String getRefusedType() {
        return refusedType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }

    public void setReceiveUserMobile(String receiveUserMobile) {
        this.receiveUserMobile = receiveUserMobile;
    }
}
