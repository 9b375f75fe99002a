/*
 * Base login state with a fixed id and name. StateMachine calls onExit on the old state and then
 * onEnter on the new one, and both do nothing by default.
 */
package com.zallarix.zmgamesdk.core.state;

import com.zallarix.zmgamesdk.core.SdkCore;

public class LoginState {

    private int id = -1;
    private String name = "";

    public LoginState(int id,String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void onEnter(LoginState previous,SdkCore sdk) {};
    public void onExit(LoginState next,SdkCore sdk){};
}
