/*
 * Login state with id 0; entering it sets the protocol handler's login state to 0.
 */
package com.zallarix.zmgamesdk.core.state;

import com.zallarix.zmgamesdk.core.SdkCore;

public class NetDownState extends LoginState {

    public NetDownState() {
        super(0, "NetDownState");
    }

    @Override
    public void onEnter(LoginState previous, SdkCore sdk) {
        sdk.getProtocolHandler().setLoginState(0);
    }
}
