/*
 * Names the two heartbeat codes: 1 for overtime and 2 for normal.
 */
package com.zallarix.audio.manager;

public enum HeartbeatState
{
	HEARTBEAT_OVERTIME(1),
	HEARTBEAT_NORMAL(2);
	
	private int code;
    
    private HeartbeatState(int code)
    {
    	this.code = code;
    }
    
    public String toString() 
    {
        return String.valueOf(code);
    }
    
    /**
     * Any code other than 2, including 0 and negatives, reads as HEARTBEAT_OVERTIME.
     */
    public static HeartbeatState fromCode(int code) {
    	
    	switch(code) {
    	case 1: return HEARTBEAT_OVERTIME;
    	case 2: return HEARTBEAT_NORMAL;
    	default: return HEARTBEAT_OVERTIME;
    	}
    }
}
