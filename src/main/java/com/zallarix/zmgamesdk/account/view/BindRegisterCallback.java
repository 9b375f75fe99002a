/*
 * Relays the account string that a registration view reports back to the PreBindView that opened
 * it, through the click listener's owner.
 */
package com.zallarix.zmgamesdk.account.view;

class BindRegisterCallback implements StringCallback {
    final BindRegisterClickListener owner;

    BindRegisterCallback(BindRegisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String account) {
        owner.owner.onAccountResult(account);
    }
}
