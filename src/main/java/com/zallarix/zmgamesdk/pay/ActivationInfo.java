package com.zallarix.zmgamesdk.pay;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

/**
 * One pending ownership check (0x21): its request seq, the game, the product and who gets the
 * answer.
 */
public class ActivationInfo {

    private int seq = 0;
    private int gameId = 0;
    private String product = "";
    private ICheckPayCallback callback = null;

    public ActivationInfo(int seq, int gameId, String product, ICheckPayCallback callback) {
        this.seq = seq;
        this.gameId = gameId;
        this.product = product;
        this.callback = callback;
    }

    /**
     * Valid needs a non-null entry with a non-empty product and a callback to answer.
     */
    public static boolean isValid(ActivationInfo info) {
        if (info == null
                || TextUtils.isEmpty(info.getProduct())
                || info.getCallback() == null) {
            return false;
        }

        return true;
    }

    public int getSeq() {
        return seq;
    }

    public int getGameId() {
        return gameId;
    }

    public String getProduct() {
        return product;
    }

    public ICheckPayCallback getCallback() {
        return callback;
    }
}
