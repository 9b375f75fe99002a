/*
 * ZmAuthLoginAct notifies this when its login flow ends and the page closes.
 */
package com.zallarix.zmgamesdk.account.activity;

public interface LoginDismissListener {
    void onDismiss();
}
