/*
 * Handles the server's reply to a multipart log upload made by OkHttpUtil.uploadLogFiles. When the
 * reply is JSON with code 1, it deletes every file in the uploaded list. Any other code is logged
 * with the server's msg, and the files are kept.
 */
package com.zallarix.zmgamesdk.core.net.http;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class LogFilesCallback implements Callback {
    final ArrayList files;

    LogFilesCallback(ArrayList files) {
        this.files = files;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        Logger.error("CCLogUploader.uploadLogFile upload crash log catchIOExp: " + exception.getMessage());

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it. A non-2xx reply is still parsed here, so
        // only the JSON code decides the outcome.
        String res = response.body().string();

        try {
            JSONObject json = new JSONObject(res);
            int code = json.getInt("code");
            if (code == 1) {
                boolean allDeleted = true;

                boolean deleted;
                // Every file gets a delete attempt, even when an earlier delete returned false.
                for (Iterator iterator = this.files.iterator(); iterator.hasNext(); allDeleted &= deleted) {
                    File file = (File) iterator.next();
                    deleted = file.delete();
                }
            } else {
                Logger.error("CCLogUploader upload crash log fail(" + code + "): " + json.getString("msg"));
            }
        } catch (JSONException ex) {
            // A reply that is not JSON, or that lacks code or msg, ends up here and leaves the
            // files on disk.
            ex.printStackTrace();
            Logger.error("CCLogUploader upload crash log catchJSONExp: " + ex.getMessage());
        }

    }
}
