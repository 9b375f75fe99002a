/*
 * ShareMedia stores one through setListener, but the interface declares no methods.
 */
package com.zallarix.zmgamesdk.share;

public interface ShareListener {
}
