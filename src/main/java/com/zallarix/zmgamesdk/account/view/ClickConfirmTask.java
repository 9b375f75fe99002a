/*
 * Clicks the change-account confirm button when run; ChangeAccountView posts it so that validation
 * runs on the prefilled fields.
 */
package com.zallarix.zmgamesdk.account.view;

class ClickConfirmTask implements Runnable {
    final ChangeAccountView owner;

    ClickConfirmTask(ChangeAccountView view) {
        owner = view;
    }

    @Override
    public void run() {
        this.owner.confirmView.performClick();
    }
}
