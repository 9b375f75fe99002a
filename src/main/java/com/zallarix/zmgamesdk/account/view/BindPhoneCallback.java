package com.zallarix.zmgamesdk.account.view;

/**
 * 手机绑定成功之后的回调
 */
public interface BindPhoneCallback {

    /**
     * 绑定成功后，回调
     * @param phone 绑定的手机号
     */
    void onPhoneBound(String phone);
}
