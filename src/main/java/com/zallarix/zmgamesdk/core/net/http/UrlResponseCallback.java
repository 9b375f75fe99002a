/*
 * Adapts an OkHttp callback to RequestListener for getAsync. A 2xx reply whose body reads in full
 * becomes onSuccess with that body and the requested url; a transport error, a non-2xx status or a
 * body read error becomes onFailure. When the listener is null, nothing is reported.
 */
package com.zallarix.zmgamesdk.core.net.http;

import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class UrlResponseCallback implements Callback {
    final RequestListener listener;
    final String url;

    UrlResponseCallback(RequestListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        if(listener != null) {
            this.listener.onFailure();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(listener != null) {
            String res = "";
            boolean isSuccess = false;
            if(response.isSuccessful()) {
                SwitchLog.log("http return " + response.code());
                try {
                    res = response.body().string();
                    isSuccess = true;
                } catch (IOException ex) {
                    // A read error partway through the body counts as failure, and any partial
                    // text is discarded.
                    isSuccess = false;
                }
            } else {
                // The body of a failed reply is never read, so closing here releases the
                // connection.
                response.close();
            }

            if(isSuccess) {
                this.listener.onSuccess(res, url);
            } else {
                this.listener.onFailure();
            }
        }

    }
}
