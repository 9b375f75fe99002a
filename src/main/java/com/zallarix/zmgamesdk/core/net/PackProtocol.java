/*
 * Holds a command number and its payload bytes; toString reports the payload length, 0 when data
 * is null.
 */
package com.zallarix.zmgamesdk.core.net;

class PackProtocol {
	public int cmd;
	public byte[] data;

	PackProtocol() {
		this.cmd = 0;
		this.data = null;
	}

	@Override
	public String toString() {
		return "PackProtocol{" + this.cmd + ", length: " + (this.data == null ? 0 : this.data.length ) + "}";
	}
}
