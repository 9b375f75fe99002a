// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry: the auth app's answer to an AuthRequest (errCode 0 on success, with the
// account and its password).
package com.zallarix.auth.sdk.message;

import com.zallarix.auth.sdk.model.BaseResp;

public class AuthResponse extends BaseResp {
    public int errCode = 0;
    public String errMsg = null;
    public String account = null;
    public String password = null;

    @Override
    public int getType() {
        return 1;
    }
}
