/*
 * Command number plus payload bytes; toString prints the command and every byte via
 * Arrays.toString.
 */
package com.zallarix.zmgamesdk.core.net;

import java.util.Arrays;

class Packet {
	public int cmd;
	public byte[] data;

	Packet() {
		this.cmd = 0;
		this.data = null;
	}

	@Override
	public String toString() {
		return "CMD:" + this.cmd + " BYTE:" + Arrays.toString(data);
	}
}
