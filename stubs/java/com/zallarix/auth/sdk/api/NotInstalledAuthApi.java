// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry: the API of an auth app that is not installed. Nothing can be sent, and
// any reply read is answered with a failed AuthResponse.
package com.zallarix.auth.sdk.api;

import android.content.Intent;

import com.zallarix.auth.sdk.message.AuthRequest;
import com.zallarix.auth.sdk.message.AuthResponse;

class NotInstalledAuthApi implements AuthApi {

    @Override
    public boolean isAppInstalled() {
        return false;
    }

    @Override
    public boolean isApiSupported() {
        return false;
    }

    @Override
    public boolean sendReq(AuthRequest request) {
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, ZmAuthEventHandler handler) {
        if (handler == null) {
            return false;
        }
        AuthResponse response = new AuthResponse();
        response.errCode = -1;
        response.errMsg = "auth app not installed";
        handler.onResp(response);
        return true;
    }
}
