// Stand-in for the channel SDK's order.
package com.quicksdk.entity;

public class OrderInfo {
    private double amount;
    private String cpOrderID;
    private int count;
    private String extrasParams;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getExtrasParams() {
        return extrasParams;
    }
}
