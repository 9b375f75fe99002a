/*
 * Holds the integer result codes returned by audio calls, plus mode and call-type numbers and one
 * check of which call types are accepted. Zero means success and every failure code is negative,
 * grouped by hundreds and tens; the mode numbers run from 10 to 25 plus 90, and the call types run
 * from 100 to 107.
 */
package com.zallarix.audio.manager;

public class AudioResultCodes
{
//ret state
	public static int OK = 0;
	public static int STATUS_FUN_INVALID = -1;
	public static int STATUS_OTHER_ERR = -2;
	public static int STATUS_PARAM_INVALID = -3;
	public static int STATUS_TAG_UNWORKED = -4;
	public static int STATUS_CALLBACK_TYPE_INVALID = -5;
	public static int STATUS_INIT_SENDER_FAIL = -100;
	public static int STATUS_INIT_RECEIVER_FAIL = -101;
	public static int STATUS_INIT_CAPTURE_FAIL = -102;
	public static int STATUS_INIT_PLAY_FAIL = -103;
	public static int STATUS_CALL_UNSTART = -120;
	public static int STATUS_CALL_UNPAUSE = -121;
	public static int STATUS_PLAY_WAV_FAIL = -150;
	public static int STATUS_PLAY_WAV_NONE = -151;
	public static int STATUS_ERROR_160 = -160;
	public static int STATUS_ERROR_161 = -161;
	public static int STATUS_ERROR_162 = -162;
	public static int STATUS_INIT_DGW_FAIL = -170;
	public static int STATUS_UPDATE_DGW_FAIL = -180;
	
//mode
	public static int MODE_10 = 10;
	public static int MODE_11 = 11;
	public static int MODE_12 = 12;
	public static int MODE_13 = 13;
	public static int MODE_14 = 14;
	public static int MODE_15 = 15;
	public static int MODE_16 = 16;
	public static int MODE_17 = 17;
	public static int MODE_18 = 18;
	public static int MODE_19 = 19;
	public static int MODE_20 = 20;
	public static int MODE_21 = 21;
	public static int MODE_22 = 22;
	public static int MODE_23 = 23;
	public static int MODE_24 = 24;
	public static int MODE_25 = 25;
	
	public static int MODE_90 = 90;
	
//callType
	public static int CALL_TYPE_100 = 100;
	public static int CALL_TYPE_101 = 101;
	public static int CALL_TYPE_102 = 102;
	public static int CALL_TYPE_103 = 103;
	public static int CALL_TYPE_104 = 104;
	public static int CALL_TYPE_105 = 105;
	public static int CALL_TYPE_106 = 106;
	public static int CALL_TYPE_107 = 107;
	
	/**
	 * Returns true only for call types 100, 101, 103, 105, 106 and 107. It returns false for 102,
	 * 104 and any other value, including a mode number such as 10. The fields are compared by
	 * their current values, so reassigning one of these statics changes the answer.
	 */
	public static boolean isSupportedMode(int callType)
	{
		if (callType == CALL_TYPE_100 ||
				callType == CALL_TYPE_101 ||
				callType == CALL_TYPE_105 ||
				callType == CALL_TYPE_103 ||
				callType == CALL_TYPE_106 ||
				callType == CALL_TYPE_107
				) {
			return true;
		}
		return false;
	}
}
