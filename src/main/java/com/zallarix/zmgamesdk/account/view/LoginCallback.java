/*
 * Adapts the BindAcctCallback result of the bind request into BindZmAccountView.deliverResult,
 * using code 0 for success and the server's code and text for failure.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.account.verify.BindAcctCallback;

/**
 * 用于接收绑定并登录操作的请求结果
 */
class LoginCallback implements BindAcctCallback {

    final LoginListener owner;

    LoginCallback(LoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String msg) {
        // The success message is dropped; only code 0 and a null description are passed on.
        BindZmAccountView.deliverResult(owner.owner, 0, null);
    }

    @Override
    public void onFail(int retCode, String retDesc) {
        BindZmAccountView.deliverResult(owner.owner, retCode, retDesc);
    }
}
