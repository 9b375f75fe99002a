// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry: the API object, which also tells whether the auth app can be used.
package com.zallarix.auth.sdk.api;

public interface AuthApi extends ZmAuthApi {

    boolean isAppInstalled();

    boolean isApiSupported();
}
