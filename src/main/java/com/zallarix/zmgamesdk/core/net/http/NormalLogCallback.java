/*
 * Handles the server's reply to OkHttpUtil.uploadNormalLog. It writes the raw body to the debug
 * log and logs any JSON code other than 1 as an error. Unlike the file-list callback, it deletes
 * nothing.
 */
package com.zallarix.zmgamesdk.core.net.http;

import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class NormalLogCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException exception) {
        Logger.error("CCLogUploader.uploadNormalLog upload crash log catchIOExp: " + exception.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String res = response.body().string();
        DebugLog.log("OKHttpUtil, upload log, onResponse, res=" + res);

        try {
            JSONObject json = new JSONObject(res);
            // A reply without a numeric code, or a failing reply without msg, throws JSONException
            // and is logged by the catch below.
            if (json.getInt("code") != 1) {
                Logger.error("CCLogUploader upload crash log fail: " + json.getString("msg"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Logger.error("CCLogUploader upload crash log catchJSONExp: " + ex.getMessage());
        }

    }
}
