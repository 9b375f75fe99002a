package com.zallarix.zmgamesdk.account.response;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.http.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the reply of one account-centre request into an ApiResponse. A request that no address
 * answered gives code 1000002 (network), a reply that is not JSON gives 1000003 (parse error).
 */
abstract class ApiCallback implements RequestListener {
    private final String name;

    ApiCallback(String name) {
        this.name = name;
    }

    /**
     * data is the whole reply, empty on failure.
     */
    abstract void onResult(ApiResponse response, JSONObject data);

    @Override
    public void onSuccess(String result, String url) {
        JSONObject data;
        try {
            data = new JSONObject(result);
        } catch (JSONException | NullPointerException e) {
            Logger.error("AcctCenterApi, " + name + ", bad reply: " + result);
            onResult(failure(1000003), new JSONObject());
            return;
        }
        ApiResponse response = new ApiResponse(data);
        Logger.info("AcctCenterApi, " + name + ", code: " + response.code);
        onResult(response, data);
    }

    @Override
    public void onFailure() {
        Logger.error("AcctCenterApi, " + name + ", no server answered");
        onResult(failure(1000002), new JSONObject());
    }

    private static ApiResponse failure(int code) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
        } catch (JSONException e) {
            // put only fails on a null name or a non-finite number
        }
        return new ApiResponse(data);
    }
}
