/*
 * Base for lobby tasks that need the TCP connection; it adds the precondition that state 3 is
 * current before doRequest runs.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;

/**
 * TCP请求任务
 */
public abstract class TcpRequestTask<T extends BaseResponse> extends LobbyTask<T> {

    public boolean isTcpConnected() {
        return true;
    }

    @Override
    public boolean checkPreconditions() {
        // 3: tcp已连接
        if(SdkCore.getInstance().getEventCenter().getCurrentId() != 3) {
            // isTcpConnected returns true in this class, so a failed response is sent unless a
            // subclass overrides it to return false; the warning is logged either way.
            if(isTcpConnected()) {
                reportFail("tcp未连接");
            }
            Logger.warn("TcpRequest, fail to request due to tcpState.");
            return false;
        }
        return true;
    }
}
