/*
 * Empty interface. registerRaffleToken takes one as a parameter but never calls it.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

public interface RaffleListener {

}
