/*
 * Polled by UdpLogin.waitFor until it returns true or time runs out.
 */
package com.zallarix.zmgamesdk.udpstatistic;

interface WaitCondition {
    boolean isSatisfied();
}
