/*
 * Host hooks for a finished page load and for load errors.
 */
package com.zallarix.zmgamesdk.widget.webview;

public abstract interface LoadCallback
{
  public abstract void onPageLoaded();
  
  public abstract boolean handleError();
}
