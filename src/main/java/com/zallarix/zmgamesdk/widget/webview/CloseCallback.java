/*
 * Callback run when the close area ends the web view.
 */
package com.zallarix.zmgamesdk.widget.webview;

public abstract interface CloseCallback
{
  public abstract void onClose();
}
