/*
 * Receives the result of a rename request for AcctRenameView: success asks the view's host to
 * close it, and failure drops the wait dialog and shows the returned tips.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.account.controller.RenameCallback;

class AcctRenameCallback implements RenameCallback {

    // 所属对象
    final AcctRenameView owner;

    AcctRenameCallback(AcctRenameView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.getHost().requestClose(owner);
    }

    @Override
    public void onFail(int code, String tips) {
        // 取消等待, 并且弹出提示
        owner.cancelWaitDialog();
        owner.showToast(tips);
    }
}
