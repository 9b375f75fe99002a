/*
 * Declares a public class with no fields or methods.
 */
package com.zallarix.zmgamesdk.account.verify;

public class AccountUtils {

}
