/*
 * Callback interface with a single no-argument method, onDismiss, for being told of a dismissal.
 */
package com.zallarix.zmgamesdk.account.view;

public interface DismissListener {
    public void onDismiss();
}
