/*
 * EventBus message with event code 10011. create always builds sub-code 1, carrying a JSON string
 * whose url field GameUpdateManager.receiveMessage uses to force an update.
 */
package com.zallarix.zmgamesdk.announce;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

public class UpdateEvent extends SubSimpleEvent {

    private String url = null;

    private UpdateEvent(int subCode) {
        super(10011);
        setSubCode(subCode);
    }

    public static UpdateEvent create(String url) {
        UpdateEvent instance = new UpdateEvent(1);
        instance.url = url;
        return instance;
    }

    public String getUrl() {
        return url;
    }
}
