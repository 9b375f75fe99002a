/*
 * Reshapes an order JSON into amount, order and productName. money is divided by 100 and rounded
 * up, so 150 becomes 2 and 200 stays 2. Any parse failure returns the input unchanged.
 */
package com.zallarix.sdk.channel.compat;

import org.json.JSONObject;

public class Game4399OrderConverter {
    public static String convertOrder(String order) {
        try {
            JSONObject dataObj = new JSONObject(order);
            JSONObject data = new JSONObject();

            data.put("amount", (int) Math.ceil((double) dataObj.getInt("money") / 100));
            data.put("order", dataObj.getString("order"));
            data.put("productName", dataObj.getString("name"));

            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }
}
