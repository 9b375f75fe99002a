/*
 * Callback that receives an integer action code and the view that raised it, and returns a
 * boolean.
 */
package com.zallarix.zmgamesdk.account.view;

public interface ConfirmActionListener {

	boolean onConfirm(int action, BaseView dialog);
}
