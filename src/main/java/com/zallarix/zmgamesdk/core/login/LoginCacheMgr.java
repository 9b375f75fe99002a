package com.zallarix.zmgamesdk.core.login;

/**
 * What a login leaves behind for the next one: the step the last login reached (LoginStep).
 * SdkCore.logout clears it, so the next login starts from the first step.
 */
public class LoginCacheMgr {

    public static void clear() {
        LoginStep.reset();
    }
}
