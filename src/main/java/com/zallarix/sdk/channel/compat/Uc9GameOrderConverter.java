package com.zallarix.sdk.channel.compat;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Locale;

public class Uc9GameOrderConverter {
    /**
     * Starts from the app's meta data ({"appid": ...} or {}), then adds the amount in yuan with
     * two decimals (money is in hundredths: 1050 gives "10.50"), the order and the product name.
     * A missing field returns the original order unchanged.
     */
    public static String convertOrder(Activity activity, String order) {
        try {
            JSONObject dataObj = new JSONObject(order);
            JSONObject data = new JSONObject(ChannelSdkCompat.buildMetaJson(activity.getApplication()));

            data.put("amount", String.format(Locale.US, "%.2f", dataObj.getInt("money") / 100.0));
            data.put("order", dataObj.getString("order"));
            data.put("productName", dataObj.getString("name"));

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }
}
