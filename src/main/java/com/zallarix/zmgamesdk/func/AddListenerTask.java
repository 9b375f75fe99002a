/*
 * Registers one listener under one function name in the center's shared listeners map, creating
 * and storing that name's list the first time it is used.
 */
package com.zallarix.zmgamesdk.func;

import java.util.ArrayList;
import java.util.List;

// 添加监听
class AddListenerTask implements Runnable {
    final FuncControlCenter center;
    final String func;
    final FuncListener listener;

    AddListenerTask(FuncControlCenter center, String func, FuncListener listener) {
        this.center = center;
        this.func = func;
        this.listener = listener;
    }

    @Override
    public void run() {
        List <FuncListener> list = center.listeners.get(func);
        if (list == null) {
            list = new ArrayList <>();
            center.listeners.put(func, list);
        }
        // There is no duplicate check, so a listener added twice is called twice for each change.
        list.add(listener);
    }
}
