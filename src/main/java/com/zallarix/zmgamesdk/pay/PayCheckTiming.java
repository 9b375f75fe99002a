/*
 * Says when a PayRequest is checked; every new request starts at CheckBeforePay.
 */
package com.zallarix.zmgamesdk.pay;

public enum PayCheckTiming {
    CheckBeforePay,
    CheckAfterClose;
}
