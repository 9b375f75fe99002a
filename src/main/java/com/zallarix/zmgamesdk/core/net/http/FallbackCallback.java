/*
 * Chains asynchronous GET attempts over a list of urls: a success goes straight to the caller's
 * listener, and a failure starts the attempt at the next index through OkHttpUtil.tryUrlAt.
 */
package com.zallarix.zmgamesdk.core.net.http;

import java.util.ArrayList;

 final class FallbackCallback implements RequestListener  {
    final RequestListener listener;
    final ArrayList urls;
    final int index;

    FallbackCallback(RequestListener listener, ArrayList urls, int index) {
        this.listener = listener;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public void onSuccess(String res, String url) {
        if(this.listener != null) {
            this.listener.onSuccess(res, url);
        }

    }

    @Override
    public void onFailure() {
        // Passing index + 1 ends the chain in tryUrlAt once it runs past the list, and that call
        // gives the listener its one onFailure.
        OkHttpUtil.tryUrlAt(this.urls, this.index + 1, this.listener);
    }
}
