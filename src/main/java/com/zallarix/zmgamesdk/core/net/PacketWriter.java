package com.zallarix.zmgamesdk.core.net;

import com.zallarixCC2.jni.CCJNI;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Builds one outgoing packet: a 2-byte length, a 2-byte command, then big-endian fields. position
 * is both the write offset and the packet length.
 */
public class PacketWriter {

	private CCJNI jni = null ;
	
	int cmd;
	
	byte[] buffer;
	
	/**
	 * Ensures flush runs the native step once per packet. begin clears it.
	 */
	boolean sent = false;

	int capacity;

	byte[] lengthBytes;

	ByteBuffer byteBuffer;

	int position;

	/**
	 * Set by begin. finish fills the length header only while this is true, then clears it.
	 */
	boolean finished;

	/**
	 * PacketWriter
	 * @param jni
	 */
	public PacketWriter(CCJNI jni) {
		this.jni = jni ;
		this.capacity = 512;
		this.buffer = new byte[this.capacity];
		this.lengthBytes = new byte[2];
		this.byteBuffer = ByteBuffer.wrap(buffer);
		this.position = 0 ;
		this.finished = false ;
	}
	/**
	 * 确保 要求容量 的大小，如发现 byte[] 的容量不够,;
	 * 会再创建一个新的byte 数组 容量仍为 原始数据 的2倍
	 * 
	 * @param byteLength 要求的容量,
	 */
	private void ensureCapacity(int byteLength) {
		// Doubles until the bytes fit. Example: at capacity 512 and position 500, writing 20 bytes
		// grows the array to 1024.
		while (this.capacity - this.position < byteLength) {

			byte[] newBuffer = new byte[this.capacity * 2];
			System.arraycopy(this.buffer, 0, newBuffer, 0, this.capacity);
			this.capacity *= 2;
			this.buffer = newBuffer;
			this.byteBuffer = ByteBuffer.wrap(this.buffer);
			((Buffer) this.byteBuffer).position(this.position);
		}
	}
	
	public int getCmd() {
		return cmd;
	}
	/*************************  put  start ********************************/	
	/**
	 * 数据包 start
	 * 
	 * @param cmd
	 * @param userId
	 */
	public void begin(int cmd, int userId) {
		
		// Writes a 0 length placeholder and then the command, starting at offset 0.
		// userId is not written.
		this.cmd = cmd;
		this.position = 0;
		((Buffer) this.byteBuffer).position(0);
		this.writeShort(0);
		this.writeShort(cmd);
		this.finished = true;
		this.sent = false;
	}
	/**
	 * 结束 PacketWriter 修改或添加数据
	 * 将 byteBuffer 重新定位到 0 将 short型数据（包含文件头）写成 byte[] 写入byteBuffer;
	 */
	public void finish() {
	
		if ( this.finished ) {
			// The length covers the whole packet, including the 4 header bytes, so 6 payload bytes
			// give a length of 10.
			int len = this.position;
			this.position = 0;
			
			((Buffer) this.byteBuffer).position(0);
			this.writeShort(len);
			
			this.position = len;
			this.finished = false;
		}
		
		((Buffer) this.byteBuffer).position(position);
	}
	/**
	 * 交由 jni 处理数据包（只处理一次）
	 */
	public void flush() {
		if ( this.jni != null && !this.sent ) {
			this.jni.a(this.buffer, 0, this.position);
			this.sent = true;
		}
	}
	/**
	 * 获取包的长度
	 *  @return
	 */	
	public int getLength() {
		return this.position;
	}

	/**
	 * 获取数据包
	 * @return
	 */
	public byte[] getBuffer() {
		return this.buffer;
	}
	/**
	 * 将 一个字节 直接 写入 byteBuffer 
	 * @param i_byte
	 */
	public void writeByte(byte i_byte) {
		this.ensureCapacity(1);
		this.byteBuffer.put(i_byte);
		
		this.position = this.byteBuffer.position();
	}
	/**
	 * 直接 将数据 写入 byteBuffer 
	 * @param buffer
	 */
	public void writeBytes(byte[] buffer) {
		this.ensureCapacity(buffer.length);
		this.byteBuffer.put(buffer);
		
		this.position = this.byteBuffer.position();
	}
	/**
	 * 将 数字 写入 byteBuffer 
	 * @param i_int
	 */
	public void writeInt(int i_int) {
		this.ensureCapacity(4);
		this.byteBuffer.putInt(i_int);
		
		this.position = this.byteBuffer.position();
	}
	/**
	 * 将 short型 转义成byte[] 在将此 数据写入 byteBuffer 
	 * @param i_short
	 */
	public void writeShort(int i_short) {
		this.ensureCapacity(2);

		// Only the low 16 bits are kept: 70000 is written as 4464.
		this.lengthBytes[0] = (byte) ((i_short >> 8) & 0xFF);
		this.lengthBytes[1] = (byte) (i_short & 0xFF); 
		this.byteBuffer.put(this.lengthBytes);
		
		this.position = this.byteBuffer.position();
	}
	/**
	 *  将 字符串 转义成 byte[] 再讲此 byte[] 添加到 byteBuffer
	 * @param string
	 */
	public void writeString(String string) {
		// null is written as a zero length, the same as an empty string.
		if (string == null) {
			this.writeShort(0);
		} else {
			byte[] buff = null;
			try {
				buff = string.getBytes("UTF-8");	
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The prefix is the UTF-8 byte count, not the character count: "中" counts as 3.
			this.ensureCapacity(buff.length + 2);

			this.lengthBytes[0] = (byte) ((buff.length >> 8) & 0xFF);
			this.lengthBytes[1] = (byte) (buff.length & 0xFF);

			this.byteBuffer.put(this.lengthBytes);
			if (buff.length != 0)
				this.byteBuffer.put(buff);
			
			this.position = this.byteBuffer.position();
		}
	}
}
