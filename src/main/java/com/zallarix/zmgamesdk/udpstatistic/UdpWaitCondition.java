/*
 * Poll condition for the UDP auth wait: it throws CancelException once cancelled and is otherwise
 * met when the session reports logged in.
 */
package com.zallarix.zmgamesdk.udpstatistic;

class UdpWaitCondition implements WaitCondition {
    final UdpLogin owner;
    final SessionState info;

    UdpWaitCondition(UdpLogin _owner, SessionState _loginInfo) {
        owner = _owner;
        info = _loginInfo;
    }

    @Override
    public boolean isSatisfied() {
        owner.checkCancel("waitUdp");
        return info.isLoggedIn();
    }
}
