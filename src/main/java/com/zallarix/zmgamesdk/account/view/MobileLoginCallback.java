/*
 * Passes the account reported by the phone registration view back through NextStepLoginCallback to
 * PreBindView.onAccountResult.
 */
package com.zallarix.zmgamesdk.account.view;

class MobileLoginCallback implements StringCallback {
    final NextStepLoginCallback owner;

    MobileLoginCallback(NextStepLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String sb) {
        owner.owner.owner.onAccountResult(sb);
    }
}
