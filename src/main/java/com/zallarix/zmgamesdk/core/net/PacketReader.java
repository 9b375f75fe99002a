/*
 * Gathers network bytes into a growable buffer and reads big-endian fields back out of it.
 * readFrom appends at limit, while the read methods consume through a ByteBuffer whose position is
 * mirrored in position. Strings and prefixed blocks are a 2-byte unsigned length followed by the
 * bytes. compact moves unread bytes to the front, reset empties the buffer, and consume hands data
 * from an offset to the native CCJNI. The ByteBuffer's own limit stays at the array length, so
 * only remaining() and checkAvailable bound reads by the data held.
 */
package com.zallarix.zmgamesdk.core.net;

import android.os.SystemClock;

import com.zallarixCC2.jni.CCJNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class PacketReader {

	/**
	 * Length of buffer; it doubles in grow, and setData sets it to the given array's length.
	 */
	private int capacity = 8192;
	private byte[] buffer = new byte[capacity];
	/**
	 * Scratch space for one socket read, so a single readFrom adds at most 8192 bytes.
	 */
	private byte[] tmpBuffer = new byte[capacity];
	/**
	 * Scratch space for compact, replaced with a larger array when the unread data exceeds it.
	 */
	private byte[] lengthBytes = new byte[1024];
	private ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
	/**
	 * position mirrors byteBuffer.position(); limit marks the end of valid data, which the
	 * ByteBuffer does not know.
	 */
	private int position = 0;
	private int limit = 0;
	private final CCJNI jni;
	/** SystemClock.uptimeMillis() when data last came in (setData or readFrom). */
	private long receiveTime = 0;

	public PacketReader(CCJNI jni) {
		this.jni = jni;
		if (this.jni != null) {
			this.jni.a(0);
		}
	}
	/**
	 * 将数组容量扩大为原来的2倍
	 */
	private void grow() {
		// Copies all capacity bytes into the doubled array and rewraps it, resuming at the current
		// read position.
		byte[] newBuffer = new byte[capacity * 2];
		System.arraycopy(buffer, 0, newBuffer, 0, capacity);
		capacity *= 2;
		buffer = newBuffer;
		byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) byteBuffer).position(position);
	}

	public void setData(byte[] data) {
		// Takes the array itself as a full buffer read from its start, so limit equals its length;
		// later growth or appends work on that array.
		this.capacity = data.length;
		this.buffer = data;
		this.byteBuffer = ByteBuffer.wrap(buffer);
		((Buffer) this.byteBuffer).position(0);
		this.position = 0;
		this.limit = data.length;
		this.receiveTime = SystemClock.uptimeMillis();
	}

	/**
	 * 交由 JNI 处理从指定位置开始的数据
	 */
	void consume(int bytesReaded) {
		// Passes the bytes from offset bytesReaded up to limit; for example, limit 100 and offset
		// 30 hand over 70 bytes starting at index 30.
		jni.b(this.buffer, bytesReaded, this.limit - bytesReaded);
	}
	/**
	 * 重置 ByteBuffer 与 position limit
	 */
	void reset() {
		((Buffer) this.byteBuffer).position(0);
		// Drops all held data but keeps the array and its capacity.
		this.position = 0;
		this.limit = 0;
	}
	/**
	 * 截取数据
	 * 将截取后的数据复制到新的byte[] 并将新数据赋值给 ByteBuffer
	 * @param start 开始位置
	 */
	void compact(int start) {
		// Moves the bytes in [start, limit) to the front. For example, limit 100 and start 40 copy
		// 60 bytes to index 0, so limit and the read position both end at 60.
		this.limit -= start;

		if (this.lengthBytes.length < this.limit) {
			this.lengthBytes = new byte[this.limit];
		}

		System.arraycopy(this.buffer, start, this.lengthBytes, 0, this.limit);
		((Buffer) this.byteBuffer).position(0);

		this.byteBuffer.put(this.lengthBytes, 0, this.limit);
		this.position = this.byteBuffer.position();
	}
	/**
	 * 定位 ByteBuffer position
	 * @param position
	 */
	void seek(int position) {
		// Positions beyond the array length are ignored silently; the check is not made against
		// the data limit.
		if (position <= this.byteBuffer.limit()) {
			this.position = position;
			((Buffer) this.byteBuffer).position(position);
		}
		return;
	}

	/**
	 * 从输入流中读取数据，追加到缓冲区末尾，容量不足时扩容
	 * @param inputstream 网络输入流
	 */
	void readFrom(InputStream inputstream) throws IOException {
		try {
			// onLoop calls this only when available() is positive; end of stream (-1) leaves the
			// buffer unchanged.
			int bytesReaded = inputstream.read(this.tmpBuffer);
			if (bytesReaded != -1) {
				// Doubles as often as needed; for example, limit 8000 plus a 500-byte read needs
				// 8500, which is more than 8192, so the buffer grows once to 16384.
				while (this.capacity - this.limit < bytesReaded)
					grow();
				System.arraycopy(this.tmpBuffer, 0, this.buffer, this.limit, bytesReaded);
				this.limit += bytesReaded;
				this.receiveTime = SystemClock.uptimeMillis();
			}
		}
		catch (IOException e) {

			throw e;
		}
	}
	/**
	 * 读一个字节
	 * @return byteBuffer.get()
	 */
	public byte readByte() {
		byte tmpY = this.byteBuffer.get();
		this.position = this.byteBuffer.position();
		return tmpY;
	}

	/**
	 * 读多个字节
	 * @param length
	 * @return
	 */
	public byte[] readBytes(int length) {

		byte buff[] = new byte[length];
		this.byteBuffer.get(buff, 0, length);

		this.position = this.byteBuffer.position();
		return buff;
	}
	/**
	 * 读int型数据
	 * @return 
	 */
	public int readInt() {
		int result = this.byteBuffer.getInt();

		this.position = this.byteBuffer.position();
		return result;
	}
	/**
	 * 读int型数据并以字符串返回
	 * @return
	 */
	public String readIntString() {
		int result = this.byteBuffer.getInt();

		this.position = this.byteBuffer.position();
		return String.valueOf(result);
	}
	/**
	 * 读短整型（无符号数）
	 * @return
	 */
	public int readShort() {
		int result = 0x00;
		// Unsigned big-endian: bytes 0x01 0x2C give 300.
		result += (this.byteBuffer.get() & 0xff) << 8;
		result += this.byteBuffer.get() & 0xff;

		this.position = this.byteBuffer.position();
		return result;
	}
	public int readUnsignedShort() {
		return readShort();
	}

	public int readUnsignedByte() {
		return readByte() & 0xff;
	}

	public long readUnsignedInt() {
		// Masks to the range 0 to 4294967295, so an int of -1 gives 4294967295.
		return readInt() & 0xffffffffL;
	}

	/** The read position within the buffer. */
	public int getPosition() {
		return this.position;
	}

	public long getReceiveTime() {
		return this.receiveTime;
	}

	/** The end of the data held. */
	public int getLimit() {
		return this.limit;
	}

	/**
	 * 以GBK解码读取带长度的字符串
	 * @return
	 */
	public String readGbkString() {
		
		String retVal = "";

		// A zero length returns the empty string after consuming only the 2 prefix bytes.
		int i_len = this.readShort();
		if (i_len == 0){
			return retVal;
		}
		
		// Throws BufferUnderflowException when the length is more than the received data holds past
		// the prefix.
		this.checkAvailable(i_len);

		byte[] buff = new byte[i_len];
		this.byteBuffer.get(buff, 0, i_len);

		try {
			retVal = new String(buff, "GBK");
		} catch (UnsupportedEncodingException e) {

			return retVal;
		}

		this.position = this.byteBuffer.position();

		// CRLF pairs are stripped repeatedly, so "ab\r\n\r\n" becomes "ab".
		while (retVal.endsWith("\r\n")) {
			retVal = retVal.substring(0, retVal.length() - 2);
		}

		return retVal;
	}
	/**
	 * 从byte[i_len] 中以utf-8解码 读取字符串 
	 * @return
	 */
	public String readUtf8String() {
		String retVal = "";

		// Same layout as readGbkString.
		int i_len = this.readShort();
		if (i_len == 0)
			return retVal;

		this.checkAvailable(i_len);

		byte[] buff = new byte[i_len];
		this.byteBuffer.get(buff, 0, i_len);

		try {
			retVal = new String(buff, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return retVal;
		}

		this.position = this.byteBuffer.position();

		while (retVal.endsWith("\r\n")) {
			retVal = retVal.substring(0, retVal.length() - 2);
		}

		// NULs are stripped after the CRLF pass, so "ab\r\n\0" becomes "ab\r\n", not "ab".
		while (retVal.endsWith("\0")) {
			retVal = retVal.substring(0, retVal.length() - 1);
		}

		return retVal;
	}
	/**
	 * 返回剩余数据的长度
	 * @return int型 剩余数据长度
	 */
	public int remaining() {
		// Measured from the ByteBuffer's position, so it turns negative if reads go past limit.
		return this.limit - this.byteBuffer.position();
	}
	/**
	 * 获得 short 数据长度的 byte[] 
	 * @return byte 数据
	 */
	public byte[] readLengthPrefixedBytes() {
		// Unlike the string readers, this makes no availability check before reading.
		return this.readBytes(this.readShort());
	}
	/************************  skip start ********************************/
	
	/**
	 * 跳过指定长度
	 * @param length 跳过的大小
	 * 调节ByteBuffer位置 将移动后的长度提交给ByteBuffer
	 */
	public void skip(int length) {
		// Moves relative to the mirrored position, and a negative length moves back;
		// ByteBuffer.position throws IllegalArgumentException outside 0 to the array length.
		if (length == 0)
			return;
		this.position += length;
		((Buffer) this.byteBuffer).position(this.position);
	}

	/**  skip 1个字节 */
	public void skipByte() {
		this.skip(1);
	}

	/**  skip 2个字节 */
	public void skipShort() {
		this.skip(2);
	}

	/**  skip 4个字节 */
	public void skipInt() {
		this.skip(4);
	}

	/**  跳过带长度的字段数据 */
	public void skipLengthPrefixed() {
		// Reads a 2-byte length and moves past that many bytes.
		this.skip(this.readShort());
	}
	
	/**
	 * 字符串读取异常检测
	 * @param length 字符串长度
	 */
	private void checkAvailable(int length) {
		// Before throwing, it rewinds and reads limit bytes, so the read position ends at limit
		// and the failed read consumes everything held.
		if (length > this.remaining()) {
			((Buffer) this.byteBuffer).rewind();
			this.readBytes(this.limit);
			throw new BufferUnderflowException();
		}
	}
}
