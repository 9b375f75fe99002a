/*
 * Maps a UDP login result code to an English label. Any code outside 0 to -6 gives
 * "unknown(code)", so 7 gives "unknown(7)".
 */
package com.zallarix.zmgamesdk.udpstatistic;

/**
 * Udp登录结果码的含义
 */
public class UdpResultCodes {

	public static String getMeaning(int resultCode) {
		switch (resultCode) {
		case 0:
			return "success";
		case -1:
			return "general failure";
		case -2:
			return "not business";
		case -3:
			return "tcp not ready";
		case -4:
			return "no or invalid GetUdpInfo response";
		case -5:
			return "udp connect or auth timeout";
		case -6:
			return "invalid udp auth result";
		default:
			return "unknown(" + resultCode + ")";
		}
	}
}
