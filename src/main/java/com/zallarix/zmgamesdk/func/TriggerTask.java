/*
 * Delivers one on/off change. At run time it looks up the listeners for func in the center's map
 * and calls each in registration order. A name with no list is ignored.
 */
package com.zallarix.zmgamesdk.func;

import java.util.List;

// 触发监听
class TriggerTask implements Runnable {
    final FuncControlCenter center;
    final String func;
    final boolean able;

    TriggerTask(FuncControlCenter center, String func, boolean able) {
        this.center = center;
        this.func = func;
        this.able = able;
    }

    @Override
    public void run() {
        List <FuncListener> list = center.listeners.get(func);
        if (list != null) {
            for (FuncListener l : list) {
                l.onFuncChanged(func, able);
            }
        }
    }
}
