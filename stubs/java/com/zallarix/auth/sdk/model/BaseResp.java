// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry: the base of the answers the auth app sends back.
package com.zallarix.auth.sdk.model;

public abstract class BaseResp {

    /**
     * The kind of answer; 1 is an AuthResponse.
     */
    public abstract int getType();
}
