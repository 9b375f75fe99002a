/*
 * UDP server on port 3000, run on its own thread. It decodes each datagram with PacketReader as
 * length, command and body, logs it, and answers the sender's port 0x2328 (9000) with a reply
 * built by PacketWriter. Command 1 gets a status byte and a string, command 2 gets a status byte
 * and counts heartbeats, command 3 gets fixed ints, elapsed times and bytes, and any other command
 * gets a fixed 4-byte reply. The loop ends only on an exception, and UdpServerTask logs it.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarixCC2.jni.CCJNI;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

public class UdpDemoServer {


	/**
	 * Each call starts a new thread.
	 */
	public static void start() {
		Runnable r = new UdpServerTask();
		
		(new Thread(r)).start();
	}
	
	/**
	 * Writes to the log and also shows a toast on the main thread.
	 */
	static void log( String msg ) {
		Logger.info("[udpDemo]: " + msg );
		ThreadUtil.runOnMainThread(new LogTask(msg));
	}

	static void serve() throws IOException {
		// Datagrams longer than these 8196 bytes are truncated by DatagramSocket.receive.
		byte[] buffer = new byte[8196];
		
		DatagramSocket socket;
		DatagramPacket packet;
		

		// The port is fixed, so a second start fails to bind and UdpServerTask logs the error.
		socket = new DatagramSocket(3000);
		try {
		
		packet = new DatagramPacket(buffer, buffer.length);
		
		log( "server is on" );
		
		for (;;) {
			try{
				// On an InterruptedIOException the loop logs it and waits again.
				socket.receive(packet);
			}catch(InterruptedIOException ex){
				log( "receive timeout" );
				continue;
			}
			
			int length = packet.getLength();
			if ( length <= 0 ){
				log("got no data");
				// receive shrinks the packet length to the last datagram's size, so the full
				// length must be restored.
				packet.setLength(buffer.length);
				continue;
			}
			
			// Copies only the received bytes, so the reader's limit equals the datagram length.
			byte[] data = Arrays.copyOfRange(packet.getData(), 0, length);

			PacketReader r = new PacketReader(new CCJNI());
			r.setData(data);

			// Header: a 2-byte length, then a 2-byte command, both unsigned big-endian.
			int length2 = r.readShort();
			
			int cmd = r.readShort();
			
			log( "got a packet, cmd: " 
					+ cmd + ", packetLength: " +length2
					+ ", data: " + Arrays.toString(r.readBytes(r.remaining())) );
			
			
			switch (cmd) {
			case 0x01:
				// Reply bytes are 2 length, 2 command, 1 status, then 2 plus 16 for the string,
				// which totals 23; finish writes that total into the first two bytes.
				PacketWriter w = new PacketWriter(new CCJNI());
				w.begin(cmd, 0);
				w.writeByte((byte)0);
				w.writeString("192.168.0.1:1111");
				w.finish();
				
				data = Arrays.copyOfRange(w.getBuffer(), 0, w.getLength());
				
				log( "服务端发送报文, data: " + Arrays.toString(data) );
				socket.send(new DatagramPacket(data, data.length,
						packet.getAddress(), 0x2328));
				
				break;
			case 0x02:
				count ++;
				// Reply is 5 bytes: length 5, command 2, status 0.
				w = new PacketWriter(new CCJNI());
				w.begin(cmd, 0);
				w.writeByte((byte)0);
				w.finish();
				
				data = Arrays.copyOfRange(w.getBuffer(), 0, w.getLength());
				
				log( "服务端发送报文, 心跳包[" +count +"], data: " + Arrays.toString(data) );
				socket.send(new DatagramPacket(data, data.length,
						packet.getAddress(), 0x2328));
				
				break;
			case 0x03:
				// Reply totals 30 bytes: a 4-byte header, four ints (16), a short (2), 4 bytes and
				// a final int (4).
				w = new PacketWriter(new CCJNI());

				w.begin(cmd, 0);
				w.writeInt(0x04d2);
				w.writeInt(0x10e1);
				w.writeInt(TimeUtils.tickElapsedSeconds());
				w.writeInt(TimeUtils.tickElapsedSeconds());
				w.writeShort(4);
				byte[] bytes = {0x01,0x02,0x03,0x04};
				w.writeBytes(bytes);
				w.writeInt(0x0457);
				
				w.finish();
				
				data = Arrays.copyOfRange(w.getBuffer(), 0, w.getLength());
				
				log( "服务端发送报文, data: " + Arrays.toString(data) );
				socket.send(new DatagramPacket(data, data.length,
						packet.getAddress(), 0x2328));
				
				break;				
			default:
				// Under the same header layout, these fixed bytes read as length 1 and command 1.
				socket.send(new DatagramPacket(
						new byte[] { 0, 1, 0, 0x01 }, 4,
						packet.getAddress(), 0x2328));
				break;
			}
			
			packet.setLength(buffer.length);
		} 
		} finally {
			// An exception out of the loop closes the socket before propagating.
			socket.close();
		}
	}

		/**
		 * Counts command-2 packets over the server's life; only serve touches it.
		 */
		private static int count = 0;

}
