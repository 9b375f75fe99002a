/*
 * Reports an async GET: either the body together with the url that answered, or an onFailure that
 * carries no detail.
 */
package com.zallarix.zmgamesdk.core.net.http;

public interface RequestListener {
    void onSuccess(String result, String url);

    void onFailure();
}
