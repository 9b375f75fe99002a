/*
 * Specializes ProtocolHandler for datagrams: each buffer handed to parseStream is one packet with
 * a 4-byte header. Command 2 goes straight to its HeartBeatRequest, and any other command is
 * queued and dispatched at once on the calling thread. enqueue adds a writer and asks the owning
 * UdpServer to schedule a send, and pollSendQueue serves the queue. The overrides keep their own
 * registry, queues and state in the fields ending in 2.
 */
package com.zallarix.zmgamesdk.core.net;

import android.os.Looper;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.core.net.udp.HeartBeatRequest;
import com.zallarix.zmgamesdk.core.net.udp.UdpRequest;
import com.zallarix.zmgamesdk.udpstatistic.UdpStatistic;

import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioProtocolSession extends ProtocolHandler {
	private static int HEADER_SIZE = 4;
	
	private UdpServer owner = null;
	private boolean retrying2 = false;
	private boolean running2 = false;
	private boolean flushOnNext2 = false;
	
	//线程安全
	private Map<Integer, UdpRequest> protocols2 = null;
	List<PackProtocol> pendingCommands2 = null;
	private List<PacketWriter> sendQueue2 = null;
	MessageDispatcher timer2 = null;
	private PacketReader receiveBuffer2 = null;
	private PacketReader replyBuffer2 = null;
	private int loginState2 = 0;
	private int lastCmd2 = 0;
	private PacketHeader parsed;
	

	public AudioProtocolSession(UdpServer udpServer) {
		super(SdkCore.getInstance());
		this.owner = udpServer;
		parsed = new PacketHeader();
		protocols2 = Collections.synchronizedMap(new Hashtable<Integer, UdpRequest>());
		pendingCommands2 = Collections.synchronizedList(new LinkedList<PackProtocol>());	//UDP收到包
		sendQueue2 = Collections.synchronizedList(new LinkedList<PacketWriter>());
		timer2 = new MessageDispatcher(Looper.getMainLooper());
		receiveBuffer2 = new PacketReader(null);
		replyBuffer2 = new PacketReader(null);
		
		timer2.registerCallback(new PacketCheckListener(this));
	}
	
	
	//取出下一个包pop，处理
	@Override
	public boolean dispatchNext() {
		//处理等待处理的事件
		if (pendingCommands2.size() > 0) {
			PackProtocol packet;
			try {
				packet = pendingCommands2.get(0);
				pendingCommands2.remove(0);
			} catch (IndexOutOfBoundsException e) {
				Logger.error(e, "CCProtocolHandler, IndexOutOfBoundsException");
				return false;
			}
			
			
			
			if (lastCmd2 != packet.cmd) {
				Logger.info("处理 cmd: 0x" + Integer.toHexString(packet.cmd));
				lastCmd2 = packet.cmd;
			}

			// For command 3 the received size counts the body plus the 4 header bytes, e.g. a
			// 20-byte body adds 24.
			if (packet.cmd==3) {
				UdpStatistic.getInstance().onReceive(packet.data.length+4);
			} 
			// receiveBuffer2 is one shared reader refilled per packet, so its contents are
			// replaced on the next dispatch.
			receiveBuffer2.setData(packet.data);
			ProtocolTask protocol = protocols2.get(packet.cmd);
			if (protocol != null) {
				protocol.handleResponse(receiveBuffer2);
				return true;
			}else {
				Logger.info("CCProtocolHandler, Protocol is NULL");
			}
		}
		return false;
	}
	

	/**
	 * 注册协议
	 */
	public void registerProtocol(UdpRequest protocol) {
		// Overloads rather than overrides the base registerProtocol, so only calls with a
		// UdpRequest-typed argument fill protocols2, the map getProtocol and dispatchNext read.
		protocols2.put(protocol.getCmdId(), protocol);
		protocol.setConnection(this);
	}

	@Override
	public ProtocolTask getProtocol(int cmd) {
		return protocols2.get(cmd);
	}

	@Override
	public void setRunning(boolean flag) {
		running2 = flag;
		flushOnNext2 = flag;
	}

	@Override
	public void setLoginState(int state) {
		loginState2 = state;
	}
	
	@Override
	public void reset() {
		sendQueue2.clear();
		loginState2 = 0;
		pendingCommands2.clear();
		// Also cancels whatever timer2 had scheduled, besides clearing both queues and the login
		// state.
		timer2.cancelAll();
	}

	@Override
	public boolean isRunning() {
		return running2;
	}

	@Override
	public synchronized void enqueue(PacketWriter packet) {
		// Unlike the base class, each enqueue also calls scheduleSend on the owning UdpServer.
		sendQueue2.add(packet);
		owner.scheduleSend();
	}

	@Override
	public synchronized PacketWriter pollSendQueue() {
		PacketWriter cmd = null;

		if (sendQueue2.isEmpty()) {
			cmd = null;
		} else {
			cmd = sendQueue2.get(0);
			// isAllowed returns true here, so each head writer is removed and returned; it is
			// flushed only while running.
			if (!isAllowed(cmd.getCmd())) {
                sendQueue2.remove(0);
                cmd = null;
            } else {
                if (isRunning()) {
                    cmd.flush();
                }
                sendQueue2.remove(0);
            }
		}

		return cmd;
	}

	/**
	 * 协议是否可用，全部允许
	 */
	private boolean isAllowed(int cmdId) {
		return true;
	}

	@Override
	public boolean isLoggedIn() {
		return loginState2 >= 2;
	}

	@Override
	public void setRetrying(boolean retrying) {
		retrying2 = retrying;
	}

	@Override
	public boolean isRetrying() {
		return retrying2;
	}

	/**
	 * 读指定网络字节流
	 */
	@Override
	public boolean parseStream(PacketReader reply) {
		boolean success = false;	//有解析到协议
		int length = reply.getLimit();
		// A buffer shorter than the header is ignored and nothing is queued.
		if (HEADER_SIZE > length) {
			return success;
		}
		
		//只需给字节流包装成一个PackProtocol，添加到pendingCommands2
		parsed.offset = 0;
		// The length field is read but not used: the body is whatever remains after the header,
		// e.g. a 30-byte datagram gives a 26-byte body.
		parsed.length = reply.readShort();
		parsed.cmd = reply.readShort();


		int body_length = reply.remaining();
		PackProtocol pack = new PackProtocol();
		pack.cmd = parsed.cmd;
		pack.data = reply.readBytes(body_length);	// 创建字节流数组
		
		if (pack.cmd==2) {//心跳包直接处理，不放到pendingCommands2
			HeartBeatRequest protocol = (HeartBeatRequest) protocols2.get(pack.cmd);
			replyBuffer2.setData(pack.data);
			protocol.handleResponse(replyBuffer2);
		} else {
			pendingCommands2.add(pack);
			// dispatchNext takes the oldest queued packet, which is this one unless others are
			// still waiting.
			dispatchNext();	//取出下一个包处理
		}
		success = true;
		

		return success;
	}
}
