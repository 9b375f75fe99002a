/*
 * Unchecked exception that aborts a login and names where it stopped.
 */
package com.zallarix.zmgamesdk.udpstatistic;

class CancelException extends RuntimeException {
    CancelException(String loc) {
        super("cancel in " + loc);
    }
}
