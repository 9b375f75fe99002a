// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry: sends requests to the auth app and reads its reply Intents.
package com.zallarix.auth.sdk.api;

import android.content.Intent;

import com.zallarix.auth.sdk.message.AuthRequest;

public interface ZmAuthApi {

    /**
     * Returns false when the request could not be handed to the auth app.
     */
    boolean sendReq(AuthRequest request);

    /**
     * Reads the auth app's reply and hands the answer to the handler; false when the Intent
     * held none.
     */
    boolean handleIntent(Intent intent, ZmAuthEventHandler handler);
}
