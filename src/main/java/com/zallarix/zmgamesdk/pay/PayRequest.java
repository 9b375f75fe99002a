/*
 * Holds one payment's parameters, all fixed by the only constructor except the check timing, which
 * starts at CheckBeforePay and can be changed later. The static isValid method is the gate that
 * rejects null or incomplete requests.
 */
package com.zallarix.zmgamesdk.pay;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.pay.callback.IPayCallback;

public class PayRequest {
    
    /**
     * The field defaults never survive, because the only constructor overwrites every field.
     */
    private int payType = -1;
    private int amount = 0;
    private String orderId = "";
    private IPayCallback callback = null;
    private boolean autoClose = false;
    private PayCheckTiming checkTiming = null;
    
    /**
     * @param callback 支付回调
     */
    public PayRequest(int payType, int amount, String orderId,
            IPayCallback callback, boolean autoClose) {
        this.payType = payType;
        this.amount = amount;
        this.orderId = orderId;
        this.callback = callback;     
        this.autoClose = autoClose;
        this.checkTiming = PayCheckTiming.CheckBeforePay;
    }
    
    public PayCheckTiming getCheckTiming() {
        return this.checkTiming;
    }

    /**
     * Requires a non-null request, a payType of 0 or more, a non-empty orderId and a callback.
     * Amount and autoClose are not checked, so an amount of 0 passes. For example, type 0 with
     * orderId "A1" and a callback is valid, while type -1 fails.
     */
    public static boolean isValid(PayRequest request) {
        if (request == null
                || request.getPayType() < 0
                || TextUtils.isEmpty(request.getOrderId())
                || request.getCallback() == null) {
            return false;
        }
        
        return true;
    }

    public int getPayType() {
        return payType;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public IPayCallback getCallback() {
        return callback;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /**
     * Null is accepted, and getCheckTiming then returns null.
     */
    public void setCheckTiming(PayCheckTiming timing) {
        checkTiming = timing;
    }
}
