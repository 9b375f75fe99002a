/*
 * Builds event 10006 requests, and each factory picks the sub-code. withFlag sets 1 and stores a
 * flag byte, withAccount sets 0 with a name, token and login type, and create sets 2 with no data.
 */
package com.zallarix.zmgamesdk.account.request;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

public class TokenRequest extends SubSimpleEvent {
    private byte flag;

    private String accountName;
    private String accountToken;
    private int loginType;

    protected TokenRequest(int subCode) {
        super(10006);
        flag = 0;
        setSubCode(subCode);
    }

    public static TokenRequest withFlag(byte flag){
        TokenRequest result = new TokenRequest(1);
        result.flag = flag;
        return result;
    }

    public static TokenRequest withAccount(String name, String token, int apiType){
        TokenRequest result = new TokenRequest(0);
        result.accountName = name;
        result.accountToken = token;
        result.loginType = apiType;
        return result;
    }

    public static TokenRequest create() {
        return new TokenRequest(2);
    }

    /**
     * Any nonzero byte counts, so withFlag((byte) 0) still gives sub-code 1 but reports false
     * here.
     */
    public boolean isFlagSet() {
        return flag != 0;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountToken() {
        return accountToken;
    }
}
