/*
 * Mutable bean for one order row, holding thirteen String fields. Each field is exposed through a
 * plain getter and setter that stores whatever is passed, null included. Unlike MainOrderListModel
 * it has no acceptTime, payStatus or userId, so code that moves data between the two must drop or
 * supply those.
 */
package com.zalnono.courierport.model;

public class MyOrderListModel {
    private String id;
    private String time;
    private String orderSn;
    /**
     * orderType and orderStatus are free text with no set of allowed values, so a new or
     * misspelled status is stored without complaint.
     */
    private String orderType;
    private String orderStatus;
    /**
     * buyMoney, like goodsMoney further down, is text. Parsing for totals is the caller's job, and
     * an unset field yields null rather than zero.
     */
    private String buyMoney;
    private String goodsName;
    private String distance1;
    private String distance2;
    private String goodsMoney;
    private String buyShopAddress;
    private String receiveShopAddress;
    /**
     * isHeat is a string flag that reads as null when unset, so checks should not assume "0" or
     * false.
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

    public String getBuyMoney() {
        return buyMoney;
    }

    public void setBuyMoney(String buyMoney) {
        this.buyMoney = buyMoney;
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

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getIsHeat() {
        return isHeat;
    }

    public void setIsHeat(String isHeat) {
        this.isHeat = isHeat;
    }
}
