/*
 * Unchecked exception whose message names the stage at which cancellation was seen.
 */
package com.zallarix.zmgamesdk.core.login;

/**
 * 取消时的异常
 */
class CancelledException extends RuntimeException {
    CancelledException(String stage) {
        super("cancel in " + stage);
    }
}
