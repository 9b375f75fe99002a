/*
 * Returns the order string as it is, without any rewriting.
 */
package com.zallarix.sdk.channel.compat;

public class HuaweiOrderConverter {
    public static String convertOrder(String order) {
        return order;
    }

}
