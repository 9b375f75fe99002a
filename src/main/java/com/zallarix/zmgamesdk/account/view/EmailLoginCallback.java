/*
 * Passes the account reported by the mail registration view back through NextStepLoginCallback to
 * PreBindView.onAccountResult.
 */
package com.zallarix.zmgamesdk.account.view;

class EmailLoginCallback implements StringCallback {
    final NextStepLoginCallback owner;

    EmailLoginCallback(NextStepLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String sb) {
        owner.owner.owner.onAccountResult(sb);
    }
}
