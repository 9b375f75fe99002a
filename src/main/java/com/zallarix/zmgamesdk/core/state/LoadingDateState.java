/*
 * Login state with id 2 whose onEnter does nothing, so entering it only changes the machine's
 * current id.
 */
package com.zallarix.zmgamesdk.core.state;

import com.zallarix.zmgamesdk.core.SdkCore;

public class LoadingDateState extends LoginState {

    public LoadingDateState() {
        super(2, "LoadingDateState");
    }

    @Override
    public void onEnter(LoginState previous, SdkCore sdk) {
    }
}
