package com.zallarix.zmgamesdk.account.view;

/**
 * 结果回调接口
 */
public interface ResultCallback {

    /**
     * 拒绝
     */
    void onReject();

    /**
     * 同意
     */
    void onAccept();
}
