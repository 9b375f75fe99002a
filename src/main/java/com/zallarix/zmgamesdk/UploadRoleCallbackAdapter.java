/*
 * Receives the result of the channel call that uploadRoleInfo makes and only logs it; neither
 * success nor failure reaches the game.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.sdk.channel.core.IUploadRoleCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class UploadRoleCallbackAdapter implements IUploadRoleCallback {

    final ZMGameSDK sdk;

    UploadRoleCallbackAdapter(ZMGameSDK param) {
        this.sdk = param;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Void, so any value other than null throws ClassCastException.
        onUploadSuccess((Void) result);
    }

    public void onUploadSuccess(Void params) {

        Logger.debug("upload role success");
    }

    @Override
    public void onFail(int code, String msg) {

        Logger.debug("upload role fail");
    }
}
