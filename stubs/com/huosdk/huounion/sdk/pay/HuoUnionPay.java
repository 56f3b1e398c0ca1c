/*
 * Stand-in for the game-union SDK's billing service (not rebuilt): every order answers unpaid,
 * with a text made from the order, unless a test's own call set it to pay.
 */
package com.huosdk.huounion.sdk.pay;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

public class HuoUnionPay {

    private static final HuoUnionPay INSTANCE = new HuoUnionPay();
    private boolean pays;

    public static HuoUnionPay getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether the orders that follow are paid. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void pay(Order order) {
        IHuoUnionSDKCallback callback = HuoUnionHelper.getInstance().getCallback();
        if (pays) {
            callback.onPaySuccess();
        } else {
            callback.onPayFail(-1, "未支付 " + order.productName + " (" + order.productId + ") x" + order.productCnt
                    + " " + order.productPrice + " " + order.currency + " 订单 " + order.cpOrderId);
        }
    }
}
