/*
 * Login state with id 1 whose onEnter does nothing, so entering it only changes the machine's
 * current id.
 */
package com.zallarix.zmgamesdk.core.state;

import com.zallarix.zmgamesdk.core.SdkCore;

public class DuringLoginState extends LoginState {

    public DuringLoginState() {
        super(1, "DuringLoginState");
    }

    @Override
    public void onEnter(LoginState previous, SdkCore sdk) {
    }

}
