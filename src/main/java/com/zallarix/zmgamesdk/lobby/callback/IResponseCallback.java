package com.zallarix.zmgamesdk.lobby.callback;

import com.zallarix.zmgamesdk.lobby.response.BaseResponse;

/**
 * 大厅响应回调
 */
public interface IResponseCallback {
    /**
     * @return true--已处理
     */
    boolean onResponse(BaseResponse response);
}
