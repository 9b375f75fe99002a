/*
 * Names the device state codes 0 to 7, covering playback, capture and their faults, and converts
 * in both directions.
 */
package com.zallarix.audio.manager;

public enum DeviceStatus
{
	DEVICE_OK(0),
	DEVICE_PLAY(1),
	DEVICE_CAPTURE(2),
	DEVICE_PLAY_AND_CAPTURE(3),
	DEVICE_NO_PLAYER(4),
	DEVICE_NO_MIC(5),
	DEVICE_UNPERMISSION(6),
	DEVICE_VOLUME_WRONG(7);
	
	/**
	 * This value is fixed per constant, and fromCode is the reverse mapping, so both must be
	 * changed together when a constant is added.
	 */
	private int code;
    
    private DeviceStatus(int code)
    {
    	this.code = code;
    }
    
    /**
     * Returns the numeric code as a string, so DEVICE_NO_MIC gives "5"; use name() to get the
     * constant's name.
     */
    public String toString() 
    {
        return String.valueOf(code);
    }
    
    /**
     * Codes above 7, and negative codes, all map to DEVICE_UNPERMISSION.
     */
    public static DeviceStatus fromCode(int code) {
    	
    	switch(code) {
    	case 0: return DEVICE_OK;
    	case 1: return DEVICE_PLAY;
    	case 2: return DEVICE_CAPTURE;
    	case 3: return DEVICE_PLAY_AND_CAPTURE;
    	case 4: return DEVICE_NO_PLAYER;
    	case 5: return DEVICE_NO_MIC;
    	case 6: return DEVICE_UNPERMISSION;
    	case 7: return DEVICE_VOLUME_WRONG;
    	default: return DEVICE_UNPERMISSION;
    	}
    }
}
