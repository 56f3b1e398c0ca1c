/*
 * Stand-in for the channel's order entity: plain fields with the getters and setters that the
 * project calls.
 */
package com.txwsuc.entity;

public class OrderInfo {

    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private int count;
    private double amount;
    private double price;

    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public String getGoodsName() { return goodsName; }
    public String getGoodsDesc() { return goodsDesc; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public int getCount() { return count; }
    public double getAmount() { return amount; }
    public void setPrice(double price) { this.price = price; }
}
