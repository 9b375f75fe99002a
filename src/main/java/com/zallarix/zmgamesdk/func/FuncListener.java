package com.zallarix.zmgamesdk.func;

/**
 * Called on the main thread, and only when a name's state changes.
 */
public interface FuncListener {

    /**
     * 监听功能开启与关闭
     * @param func 功能名称
     * @param able true: 功能开启, false: 功能关闭
     */
    void onFuncChanged(String func, boolean able);

}
