/*
 * Runs on the main thread, posted by GiftStatusFetcher, and makes exactly one callback call: code
 * 1 goes to onSuccess, and any other code, including -1, goes to onFail.
 */
package com.zallarix.zmgamesdk.core.gifts;

/**
 * Hands the gift-check answer to the game's callback.
 */
class GiftStatusResult implements Runnable {
    final IGetGiftStatus callback;
    final int code;

    GiftStatusResult(IGetGiftStatus callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 1) {
            callback.onSuccess();
        } else {
            callback.onFail(code);
        }
    }
}
