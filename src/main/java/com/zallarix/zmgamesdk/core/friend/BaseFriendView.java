package com.zallarix.zmgamesdk.core.friend;

import com.zallarix.zmgamesdk.core.model.Listenable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every panel of the friend window. Contacts and conversations that rows of the panel
 * listen to are noted here, so the listeners are dropped when the panel is destroyed.
 */
public abstract class BaseFriendView {
    private final LinkedHashMap<String, Listenable> listeners = new LinkedHashMap<>();

    public void addListener(String key, Listenable source) {
        listeners.put(key, source);
    }

    /**
     * Removes every listener noted with addListener from its source.
     */
    protected void removeListeners() {
        for (Map.Entry<String, Listenable> entry : listeners.entrySet()) {
            entry.getValue().removeListener(entry.getKey());
        }
        listeners.clear();
    }
}
