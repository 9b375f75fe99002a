package com.zallarix.sdk.channel.compat;

/**
 * The account the account center hands back for a verified channel login: the SDK account name
 * and password to log in with, and the extra data later merged into orders as "ext".
 */
public class AuthInfo {

    private final String userName;
    private final String password;
    private final String ext;

    public AuthInfo(String userName, String password, String ext) {
        this.userName = userName;
        this.password = password;
        this.ext = ext;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getExt() {
        return ext;
    }
}
