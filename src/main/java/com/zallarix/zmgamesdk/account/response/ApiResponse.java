/*
 * Parses a JSON reply into a code and a message, falling back to 1000000 when "code" is missing.
 * The final message comes from ErrorMessages.getErrorMessage for that code and message.
 */
package com.zallarix.zmgamesdk.account.response;

import com.zallarix.zmgamesdk.account.verify.ErrorMessages;

import org.json.JSONObject;

public class ApiResponse {
    public int code = 1000000;
    public String message = null;

    ApiResponse(JSONObject result) {
        this.code = result.optInt("code", this.code);
        this.message = result.optString("msg", this.message);
        // A literal "null" string is treated the same as no message before the lookup.
        if("null".equals(this.message)) {
            this.message = null;
        }

        this.message = ErrorMessages.getErrorMessage(this.code, this.message);
    }
}
