// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry: receives the answers read from the auth app's reply Intent.
package com.zallarix.auth.sdk.api;

import com.zallarix.auth.sdk.model.BaseResp;

public interface ZmAuthEventHandler {

    void onResp(BaseResp resp);
}
