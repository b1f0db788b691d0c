/*
 * Mutable bean that carries one order row as sixteen String fields. Each field has a plain getter
 * and setter, and there is no parsing, validation or default, so every value stays null until a
 * setter runs. Money, distance, time and status values all stay as text, so any arithmetic,
 * comparison or branching on status is left to callers. It holds the same thirteen fields as
 * MyOrderListModel, plus acceptTime, payStatus and userId.
 */
package com.zalnono.courierport.model;

public class MainOrderListModel {
    private String id;
    private String time;
    private String orderSn;
    private String orderType;
    private String orderStatus;
    /**
     * buyMoney and goodsMoney are kept as strings. A caller that sums them must parse each one and
     * handle null or non-numeric text, which would throw from a parse such as Double.parseDouble.
     */
    private String buyMoney;
    private String goodsMoney;
    private String goodsName;
    /**
     * distance1 and distance2 are separate raw strings; nothing here relates them to each other or
     * attaches a unit.
     */
    private String distance1;
    private String distance2;
    private String buyShopAddress;
    private String receiveShopAddress;
    private String acceptTime;
    private String payStatus;
    private String userId;
    /**
     * isHeat is a string rather than a boolean, so callers compare it against whatever text was
     * set; an unset value is null, not false.
     */
    private String isHeat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getBuyMoney() {
        return buyMoney;
    }

    public void setBuyMoney(String buyMoney) {
        this.buyMoney = buyMoney;
    }

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getBuyShopAddress() {
        return buyShopAddress;
    }

    public void setBuyShopAddress(String buyShopAddress) {
        this.buyShopAddress = buyShopAddress;
    }

    public String getReceiveShopAddress() {
        return receiveShopAddress;
    }

    public void setReceiveShopAddress(String receiveShopAddress) {
        this.receiveShopAddress = receiveShopAddress;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDistance1() {
        return distance1;
    }

    public void setDistance1(String distance1) {
        this.distance1 = distance1;
    }

    public String getDistance2() {
        return distance2;
    }

    public void setDistance2(String distance2) {
        this.distance2 = distance2;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsHeat() {
        return isHeat;
    }

    public void setIsHeat(String isHeat) {
        this.isHeat = isHeat;
    }
}
