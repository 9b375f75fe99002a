/*
 * Reports a role upload's result as data, or an error code and message.
 */
package com.zallarix.sdk.channel.core;

/**
 * 上传角色信息回调
 */
public interface IUploadRoleCallback {

    void onSuccess(Object data);

    void onFail(int errorCode, String errorMessage);
}
