/*
 * Holds the single ZMGameSDK instance, created once when this class is first initialized.
 */
package com.zallarix.zmgamesdk;

class SdkHolder {
    static final com.zallarix.zmgamesdk.ZMGameSDK instance = new com.zallarix.zmgamesdk.ZMGameSDK();
}
