/*
 * Polled by PreLoginData.waitFor; returning true ends the wait.
 */
package com.zallarix.zmgamesdk.core.login;

/**
 * 等待条件的抽象
 */
interface WaitCondition {
    boolean isMet();
}
