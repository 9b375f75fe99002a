package com.zallarix.zmgamesdk.account.view;

/**
 * Outcome of the service-item (terms) check: onConfirm once the account has agreed or the check
 * could not be made, onCancel when the user refused.
 */
public interface ServiceItemListener {

    void onCancel();

    void onConfirm();
}
