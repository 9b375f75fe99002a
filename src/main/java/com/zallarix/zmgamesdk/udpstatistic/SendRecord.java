/*
 * One outgoing packet in RateLimiter's window, with the time it was sent and its counted size.
 */
package com.zallarix.zmgamesdk.udpstatistic;

/**
 * 对外发包记录
 */
class SendRecord {
	long sendTime = 0;
	int sendSize = 0;
}
