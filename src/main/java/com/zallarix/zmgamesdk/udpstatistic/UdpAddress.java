/*
 * Holds a UDP server's host and port and converts them to and from a "host:port" string. Bad input
 * makes parse and fromString return null rather than throw.
 */
package com.zallarix.zmgamesdk.udpstatistic;

/**
 * Udp服务器地址 "host:port"
 */
public class UdpAddress {

	private final String host;
	private final int port;

	public UdpAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * 解析 "host:port"
	 *
	 * @return 格式不对时返回null
	 */
	public static UdpAddress parse(String address) {
		if (address == null) {
			return null;
		}
		// Splits at the last colon, so "a:b:9000" gives host "a:b" and port 9000. No colon, a
		// leading colon (":80") or a trailing one ("host:") gives null.
		int index = address.lastIndexOf(':');
		if (index <= 0 || index == address.length() - 1) {
			return null;
		}
		try {
			int port = Integer.parseInt(address.substring(index + 1).trim());
			return new UdpAddress(address.substring(0, index).trim(), port);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 同 parse
	 */
	public static UdpAddress fromString(String address) {
		return parse(address);
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
