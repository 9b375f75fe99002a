package com.zallarix.zmgamesdk.core.login;

/**
 * 在 PreLoginData::fetch() 的执行过程中注入外部的取消状态检查
 */
interface CancelCheck {
    /**
     * Polled from the thread running fetch. Returning true ends the wait, and fetch then returns
     * null unless a code already arrived.
     */
    boolean isCancelled();
}
