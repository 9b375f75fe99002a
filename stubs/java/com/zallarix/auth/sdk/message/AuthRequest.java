// Stand-in for the auth app's SDK (com.zallarix.auth.sdk), another app's interface that is not
// served by any registry: the authorisation request, a JSON text handed to the auth app.
package com.zallarix.auth.sdk.message;

public class AuthRequest {
    public final String json;

    public AuthRequest(String json) {
        this.json = json;
    }
}
