// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry. The auth app is not part of this build, so the API created here always
// reports it as not installed and not supported; ZM login then uses the SDK's own login page.
package com.zallarix.auth.sdk.api;

import android.content.Context;

public class AuthApiFactory {

    public static AuthApi createAuthApi(Context context, int projectId) {
        return new NotInstalledAuthApi();
    }
}
