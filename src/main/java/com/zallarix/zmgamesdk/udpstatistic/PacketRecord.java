package com.zallarix.zmgamesdk.udpstatistic;

/**
 * 收发包记录，供UdpStatisticService按3秒窗口统计
 */
class PacketRecord {
	int seq = 0;
	int sentTime = 0;
	/**
	 * 收包所经链路
	 */
	int linkState = 0;
	/**
	 * 发包所经链路
	 */
	int sentLinkState = 0;
	int localTime = 0;
	/**
	 * Payload length plus 24 bytes.
	 */
	int size = 0;
	long crc = 0;
}
