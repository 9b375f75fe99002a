/*
 * Names the packet receive and send state codes 1, 2, 3 and 11, and converts in both directions.
 */
package com.zallarix.audio.manager;

public enum PacketState
{
	PACKET_RX_OK(1),
	PACKET_RX_TIMEOUT(2),
	PACKET_RX_FIRST(3),
	PACKET_TX_LIMIT(11);
	
	private int code;
    
    private PacketState(int code)
    {
    	this.code = code;
    }
    
    public String toString() 
    {
        return String.valueOf(code);
    }
    
    /**
     * Unknown codes, such as 0 or 4, read as PACKET_RX_TIMEOUT rather than raising an error.
     */
    public static PacketState fromCode(int code) {
    	
    	switch(code) {
    	case 1: return PACKET_RX_OK;
    	case 2: return PACKET_RX_TIMEOUT;
    	case 3: return PACKET_RX_FIRST;
    	case 11: return PACKET_TX_LIMIT;
    	default: return PACKET_RX_TIMEOUT;
    	}
    }
}
