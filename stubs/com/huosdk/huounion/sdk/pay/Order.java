/*
 * Stand-in for the game-union SDK's order: plain fields with the setters that the game calls.
 */
package com.huosdk.huounion.sdk.pay;

public class Order {

    String cpOrderId;
    String currency;
    int productPrice;
    String productName;
    String ext;
    int productCnt;
    int isStandard;
    String productDesc;
    String productId;

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setProductPrice(int productPrice) { this.productPrice = productPrice; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setExt(String ext) { this.ext = ext; }
    public void setProductCnt(int productCnt) { this.productCnt = productCnt; }
    public void setIsStandard(int isStandard) { this.isStandard = isStandard; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setProductId(String productId) { this.productId = productId; }
}
