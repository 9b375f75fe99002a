/*
 * Poll condition for the wait after the UDP info request. It throws CancelException once the login
 * is cancelled. Otherwise it is met when the event center id is no longer 3 or the session is
 * connecting.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import com.zallarix.zmgamesdk.core.SdkCore;

class TcpWaitCondition implements WaitCondition {
    final UdpLogin owner;
    final SessionState info;

    TcpWaitCondition(UdpLogin _owner, SessionState _loginInfo) {
        owner = _owner;
        info = _loginInfo;
    }

    @Override
    public boolean isSatisfied() {
        owner.checkCancel("waitTcp");

        boolean ok;
        if (SdkCore.getInstance().getEventCenter().getCurrentId() != 3) {
            ok = true;
        } else {
            ok = info.isConnecting();
        }

        return ok;
    }
}
