/*
 * Receives the account check result: code, text and the event's forced flag as active.
 */
package com.zallarix.zmgamesdk.account.controller;

public interface CheckAcctResultCallback {
    void onResult(int code, String desc, boolean active);
}
