package com.zallarix.zmgamesdk.core.gifts;

/**
 * Whether the player may receive gifts.
 */
public interface IGetGiftStatus {

    void onSuccess();

    void onFail(int code);
}
