/*
 * Parses a length-prefixed packet stream, routes each packet to the ProtocolTask registered for
 * its command and gates the outgoing queue by login state. parseStream answers the 18 heartbeat at
 * once and queues other registered packets, ticking the main-looper dispatcher so
 * ProtocolTimerCallback calls dispatchNext. Senders add writers with enqueue; pollSendQueue hands
 * back the head writer if isAllowed accepts it for the current loginState and drops it otherwise.
 * The static debugEnabled flag, set through setFlushing and its aliases, pauses timer-driven
 * dispatch.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.HeartBeatTask;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;

import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 协议处理类
 * 
 */
public class ProtocolHandler {
	private static int HEADER_SIZE = 4;
	/**
	 * Static, so setting it through any instance pauses dispatch for every ProtocolTimerCallback.
	 */
	static boolean debugEnabled = false;
	
	private SdkCore context = null;
	private boolean retrying = false;
	private boolean running = false;
	private boolean flushOnNext = false;
	//线程安全Map
	private Map<Integer,ProtocolTask> protocols = null;
	//当前待执行的协议
	List<Packet> pendingCommands = null;
	//等待发送的协议
	private List<PacketWriter> sendQueue = null;
	//协议执行定时器
	MessageDispatcher timer = null;
	//数据读取工具
	private PacketReader receiveBuffer = null;
	//数据读取工具
	private PacketReader replyBuffer = null;
	/**
	 * 0 after reset; isAllowed widens what may be sent at 2 and again at 3.
	 */
	private int loginState = 0;
	private int lastCmd = 0;
	private PacketHeader parser;

	public ProtocolHandler(SdkCore _context) {
		context = _context;

		parser = new PacketHeader();
		protocols = Collections.synchronizedMap(new Hashtable<Integer,ProtocolTask>());
		pendingCommands = Collections.synchronizedList(new LinkedList<Packet>());
		sendQueue = Collections.synchronizedList(new LinkedList<PacketWriter>());
		
		timer = new MessageDispatcher(context.getContext().getMainLooper());
		receiveBuffer = new PacketReader(null);
		replyBuffer = new PacketReader(null);
		
		timer.registerCallback(new ProtocolTimerCallback(this));
	}

	/**
	 * 调度下一组处理单位
	 */
	public boolean dispatchNext() {
		//处理等待处理的事件
		if (pendingCommands.size() > 0) {
			Packet packet;
			try {
				packet = pendingCommands.get(0);
				pendingCommands.remove(0);
			} catch (IndexOutOfBoundsException e) {
				Logger.error(e, "CCProtocolHandler, IndexOutOfBoundsException");
				return false;
			}
			if (lastCmd != packet.cmd) {
				Logger.info("处理 cmd: 0x" + Integer.toHexString(packet.cmd));
				lastCmd = packet.cmd;
			}

			receiveBuffer.setData(packet.data);
			ProtocolTask protocol = protocols.get(packet.cmd);
			if (protocol != null) {
				protocol.handleResponse(receiveBuffer);
				return true;
			}else {
				Logger.info("CCProtocolHandler, Protocol is NULL");
			}
		}
		return false;
	}

	/**
	 * 注册协议
	 * @param protocol
	 */
	public void registerProtocol(ProtocolTask protocol) {
		protocols.put(protocol.getCmdId(), protocol);
		protocol.setConnection(this);
	}

	public ProtocolTask getProtocol(int cmd) {
		return protocols.get(cmd);
	}

	public void setRunning(boolean flag) {
		running = flag;
		flushOnNext = flag;
	}

	public void setLoginState(int state) {
		loginState = state;
	}
	
	/**
	 * 重置发送队列、登录状态和待处理协议
	 */
	public void reset() {
		sendQueue.clear();
		loginState = 0;
		pendingCommands.clear();
		timer.cancelAll();
	}

	public boolean isRunning() {
		return running;
	}

	public synchronized void enqueue(PacketWriter packet) {
		sendQueue.add(packet);
	}

	/**
	 * Removes at most one writer per call; a rejected writer is discarded rather than kept, and an
	 * accepted one is flushed only while running is true.
	 */
	public synchronized PacketWriter pollSendQueue() {
		PacketWriter cmd = null;

		if (sendQueue.isEmpty()) {
			cmd = null;
		} else {
			cmd = sendQueue.get(0);
			if (!isAllowed(cmd.getCmd()))
            {
                sendQueue.remove(0);
                cmd = null;
            }
            else
            {
                if (isRunning())
                {
                    cmd.flush();
                }
                sendQueue.remove(0);
            }
		}

		return cmd;
	}

	/**
	 * 协议是否可用
	 * @param cmd
	 * @return
	 */
	private boolean isAllowed(int cmd) {
		// Commands 16, 17, 19, 20 and 21 pass in any state, 18 from state 2, everything from state
		// 3, and 24, 32, 33 and 2130 from state 2 if zmId is positive or the channel supports
		// login. Example: at state 2 with zmId 0 and no channel login, 33 is rejected and 18
		// accepted.
		return (
        (cmd == 17)
				|| (cmd == 20)
				|| (cmd == 19)
				|| (cmd == 16)
				|| (cmd == 21)
				|| ((loginState >= 2) && (cmd == 18))
				|| (loginState >= 3)
				//渠道登录
				|| (
						(loginState >= 2)
						&&
						(
								(
									SdkCore.getInstance().getUserInfo().zmId > 0
									|| ChannelMgr.isChannleSupportLogin()
								)
						)
						&&
						(
								(cmd == 33)
								|| (cmd == 24)
								|| (cmd == 2130)
								|| (cmd == 32)
						)
				)
				);
	}

	public boolean isLoggedIn() {
		return loginState >= 2;
	}

	public void setRetrying(boolean retrying) {
		this.retrying = retrying;
	}

	public boolean isRetrying() {
		return retrying;
	}

	/**
	 * 读指定网络字节流
	 * @param reply
	 * @return
	 */
	public boolean parseStream(PacketReader reply) {

		boolean success = false;
		boolean incomplete = false;

		int _offset = 0;
		int _charsRead = reply.getPosition();
		if (_charsRead > 0) {
			reply.seek(0);
		}

		if (running) {
			flushOnNext = true;
		}

		int len = reply.getLimit();
		while (reply.getPosition() < len) {
			if (flushOnNext) {
				reply.consume(_charsRead);
				flushOnNext = false;
			}
			_offset = reply.getPosition();
			if (_offset + HEADER_SIZE > len) {
				incomplete = true;
				break;
			}

			parser.offset = _offset;
			parser.length = reply.readShort();
			parser.cmd = reply.readShort();

			// A declared length under 4 ends parsing without marking it incomplete, so the buffer
			// takes the reset() branch instead of compact().
			if (parser.length < HEADER_SIZE) {
				Logger.info("CCProtocol : bad packet length = " + parser.length);
				break;
			}

			// _charsRead becomes the packet's end offset; e.g. a length-12 packet at offset 8 ends
			// at 20, and with only 16 bytes read the partial packet from offset 8 is compacted and
			// kept.
			_charsRead = parser.length + _offset;
			if (_charsRead > len) {
				incomplete = true;
				break;
			}
			
			Logger.info("CCProtocol : cmd = " + Integer.toHexString(parser.cmd));

			if (protocols.containsKey(parser.cmd)) {
				int body_length = parser.length - HEADER_SIZE;
				
				Packet pack = new Packet();
				pack.cmd = parser.cmd;
				pack.data = reply.readBytes(body_length);
				// Heartbeat replies skip the queue and the tick; only queued packets wake the
				// dispatcher.
				if (pack.cmd == 18) {
					HeartBeatTask protocol = (HeartBeatTask) protocols
							.get(pack.cmd);
					replyBuffer.setData(pack.data);
					protocol.handleResponse(replyBuffer);
				} else {
					pendingCommands.add(pack);
					timer.sendTick();
				}
				success = true;
			}

			// Seeking by declared length also skips the bodies of unregistered commands, which
			// were never read.
			reply.seek(parser.offset + parser.length);
			parser.offset += parser.length;
		}

		if (incomplete) {
			reply.compact(parser.offset);
		} else {
			reply.reset();
		}

		parser.offset = 0;

		return success;
	}

	/**
	 * Sets only the static debugEnabled flag that ProtocolTimerCallback checks; the three setters
	 * below forward here.
	 */
	public void setFlushing(boolean flag) {
		debugEnabled = flag;
	}

	// The names callers across the SDK use for the members above.

	public ProtocolTask get(int cmd) {
		return getProtocol(cmd);
	}

	public ProtocolTask findTask(int cmd) {
		return getProtocol(cmd);
	}

	public void setDebugEnabled(boolean flag) {
		setFlushing(flag);
	}

	public void setPending(boolean flag) {
		setFlushing(flag);
	}

	public void setLoginPending(boolean flag) {
		setFlushing(flag);
	}

	/** Turns the packet cipher on or off (see setRunning). */
	public void setEnabled(boolean flag) {
		// Calls setRunning, which sets running and flushOnNext together; nothing else changes.
		setRunning(flag);
	}
}
