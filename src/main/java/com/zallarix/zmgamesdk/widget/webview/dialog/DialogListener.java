/*
 * Notified from WebViewDialog.onDismissed after the dialog has been dismissed.
 */
package com.zallarix.zmgamesdk.widget.webview.dialog;

public interface DialogListener {

    void onDismiss();
}
