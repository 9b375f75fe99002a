package com.zallarix.zmgamesdk.account.view;

/**
 * 账号控件回调接口
 *
 */
public interface StringCallback {

    /**
     * 结果回调
     * @param account 账号
     */
    void onResult(String account);
}
