/*
 * Keeps payment-finished listeners in one static list shared by the whole process and notifies
 * them later by posting a PayListenerNotifier through ThreadUtil.
 */
package com.zallarix.zmgamesdk.pay;

import com.zallarix.zmgamesdk.core.misc.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class PayListenerRegistry {
    static List<PayListener> listeners = new ArrayList<>();
    
    public static void addListener(PayListener listener) {
        // Duplicates are detected by equals, so adding a listener twice still gets it only one
        // call per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    public static void removeListener(PayListener listener) {
        listeners.remove(listener);
    }

    public static void notifyListeners() {
        // Returns before any listener runs; listeners added or removed before the posted task
        // executes change who is called.
        ThreadUtil.post(new PayListenerNotifier());
    }
}
