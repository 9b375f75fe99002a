/*
 * Maps the authentication outcome codes 1 to 9 to named constants, and maps constants back to
 * their codes as text.
 */
package com.zallarix.audio.manager;

public enum AuthResult
{
	AUTH_SUCCESS(1),
	AUTH_INVALID_CHANNEL_ID(2),
	AUTH_INVALID_CHANNEL_SID(3),
	AUTH_INVALID_GAME_SID(4),
	AUTH_INVALID_PASSWORD(5),
	AUTH_FAIL(6),
	AUTH_OVERTIME(7),
	AUTH_DNSERR(8),
	AUTH_DGW_SWITCH_FAIL(9);
	
	private int code;
    
    private AuthResult(int code)
    {
    	this.code = code;
    }
    
    /**
     * Prints the numeric code rather than the constant name, so AUTH_OVERTIME shows as "7".
     */
    public String toString() 
    {
        return String.valueOf(code);
    }
    
    /**
     * Any code outside 1 to 9, including 0 and negatives, falls back to AUTH_FAIL, so an unknown
     * code reads as a plain failure.
     */
    public static AuthResult fromCode(int code) {
    	
    	switch(code) {
    	case 1: return AUTH_SUCCESS;
    	case 2: return AUTH_INVALID_CHANNEL_ID;
    	case 3: return AUTH_INVALID_CHANNEL_SID;
    	case 4: return AUTH_INVALID_GAME_SID;
    	case 5: return AUTH_INVALID_PASSWORD;
    	case 6: return AUTH_FAIL;
    	case 7: return AUTH_OVERTIME;
    	case 8: return AUTH_DNSERR;
    	case 9: return AUTH_DGW_SWITCH_FAIL;
    	default: return AUTH_FAIL;
    	}
    }
}
