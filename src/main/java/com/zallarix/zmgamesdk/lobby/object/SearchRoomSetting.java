/*
 * Collects search conditions as string pairs in one JSONObject; put returns this for chaining, and
 * toData hands back that same object.
 */
package com.zallarix.zmgamesdk.lobby.object;

import org.json.JSONObject;

/**
 * 搜索房间配置，以JSON字符串随搜索请求发送
 */
public class SearchRoomSetting {

    private JSONObject data = new JSONObject();

    /**
     * 搜索条件
     */
    public SearchRoomSetting put(String key, String value) {
        try {
            this.data.put(key, value);
        } catch (Exception e) {

        }
        return this;
    }

    public JSONObject toData() {
        return this.data;
    }
}
