package com.zallarix.zmgamesdk.event.jump.pay;

import com.zallarix.zmgamesdk.event.jump.ViewJumpEvent;

/**
 * A step of the purchase flow (main type 2). subType: 1 product page, 2 bind account,
 * 3 under-age tip, 4 bind check, 5 already bought, 6 network down, 7 wait dialog. It carries the
 * PayRequest fields (game id, goods key, seq) that the answer is reported with.
 */
public class PayProductJumpEvent extends ViewJumpEvent {
    private final int product;
    private final String payInfo;
    private final int payRequest;

    private PayProductJumpEvent(int subType, int product, String payInfo, int payRequest) {
        super(2, subType);
        this.product = product;
        this.payInfo = payInfo;
        this.payRequest = payRequest;
    }

    public static PayProductJumpEvent create(int subType, int product, String payInfo, int payRequest) {
        return new PayProductJumpEvent(subType, product, payInfo, payRequest);
    }

    public int getProduct() {
        return product;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getPayRequest() {
        return payRequest;
    }

    public int getSeq() {
        return payRequest;
    }

    @Override
    public String toString() {
        return super.toString() + "{product:" + product + ", payInfo:" + payInfo + ", seq:" + payRequest + "}";
    }
}
