/*
 * Handles the button on the phone-bind success screen by passing the bound number to the
 * BindPhoneView's callback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

/**
 * 手机绑定成功的界面，按钮点击后的监听器
 */
class BindSuccessListener implements View.OnClickListener {

    final BindPhoneView owner;
    final String phone;

    BindSuccessListener(BindPhoneView owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    /**
     * owner.callback is non-null here because BindPhoneView only creates this listener when a
     * callback exists.
     */
    @Override
    public void onClick(View v) {
        // 回调
        owner.callback.onPhoneBound(phone);
    }
}
