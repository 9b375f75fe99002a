/*
 * Splits a byte stream into length-prefixed packets and routes each one to the ProtocolRequest
 * registered for its command, while also holding an outgoing queue. parseStream answers the 258
 * heartbeat at once through replyBuffer. Other registered packets go to pendingCommands and send a
 * tick, so AudioTimerCallback calls dispatchNext to hand one packet to its handler. Writers added
 * by enqueue are taken out one per call by pollSendQueue. running, flushOnNext and flushing are
 * shared between the parse and send paths.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol2.HeartbeatProtocol;
import com.zallarix.zmgamesdk.core.protocol2.ProtocolRequest;

import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 语音协议处理类
 */
public class AudioProtocolHandler {
	/**
	 * Every packet starts with a two-short header, length then command, and the length counts
	 * these 4 bytes too.
	 */
	private static int HEADER_SIZE = 4;
	/**
	 * Static and read by AudioTimerCallback: while true, ticks no longer drain pendingCommands, so
	 * packets wait until something else calls dispatchNext.
	 */
	static boolean handleInLoginThread = false;
	private boolean running = false;
	private boolean flushOnNext = false;
	private Map<Integer,ProtocolRequest> protocols = null;
	private List<Packet> pendingCommands = null;
	private List<PacketWriter> sendQueue = null;
	private MessageDispatcher timer = null;
	private PacketReader receiveBuffer = null;
	private PacketReader replyBuffer = null;
	private boolean flushing = false;
	private int lastCmd = 0;
	private PacketHeader header=new PacketHeader();

	public AudioProtocolHandler() {
		protocols = Collections.synchronizedMap(new Hashtable<Integer,ProtocolRequest>());
		pendingCommands = Collections.synchronizedList(new LinkedList<Packet>());
		sendQueue = Collections.synchronizedList(new LinkedList<PacketWriter>());
		
		timer = new MessageDispatcher();
		receiveBuffer = new PacketReader(null);
		replyBuffer = new PacketReader(null);

		timer.registerCallback(new AudioTimerCallback(this));
	}

	public static synchronized void setHandleInLoginThread(boolean flag) {

		Logger.info("Audio" + " _isHandleInLoginThread =" + flag
				+ ",android.os.Process.myPid() =" + android.os.Process.myPid()
				+ ",Thread.currentThread().getId() ="
				+ Thread.currentThread().getId() + "");

		handleInLoginThread = flag;
	}

	public boolean dispatchNext() {
		if (pendingCommands.size() > 0) {
			Packet pack;
			// Read and remove are separate calls on the synchronized list, so another thread can
			// empty it in between; the catch turns that into false.
			try {
				pack = pendingCommands.get(0);
				pendingCommands.remove(0);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return false;
			}

			if (lastCmd != pack.cmd) {
                Logger.info(String.format(Locale.getDefault(),
                        "处理 cmd: 0x%s ,in thread(%d)",
                        Integer.toHexString(pack.cmd),
                        Thread.currentThread().getId()));
				lastCmd = pack.cmd;
			}
			PacketReader reader = new PacketReader(null);
			reader.setData(pack.data);
			ProtocolRequest protocol = protocols.get(pack.cmd);
			if (protocol != null) {
				protocol.handleReply(reader);
				return true;
			}
		}

		return false;
	}

	public void registerProtocol(ProtocolRequest protocol) {
		protocols.put(protocol.getCmdId(), protocol);
		protocol.setChannel(this);
	}

	public boolean parseStream(PacketReader reply) {

		boolean processed = false;
		boolean incomplete = false;
		
		int _offset = 0, _charsRead = reply.getPosition();

		if (_charsRead > 0)
			reply.seek(0);

		if (running)
			flushOnNext = true;
		
		int limit = reply.getLimit();
		while (reply.getPosition() < limit) {
			if (flushOnNext) {
				reply.consume(_charsRead);
				flushOnNext = false;
			}
			_offset = reply.getPosition();
			if (_offset + HEADER_SIZE > limit) {
				incomplete = true;
				break;
			}
			
			this.header.offset = _offset;
			this.header.length = reply.readShort();
			this.header.cmd = reply.readShort();

			// A length under 4 cannot cover its own header, so parsing stops without setting
			// incomplete and the buffer takes the reset() branch instead of compact().
			if (this.header.length < HEADER_SIZE) {
				Logger.info("Audio" + " CCProtocol : bad packet length = "
						+ this.header.length);
				break;
			}

			_charsRead = this.header.length + _offset;
			Logger.info("Audio" + " CCProtocol : cmd = "
					+ Integer.toHexString(this.header.cmd) + ". cmd list size= "
					+ pendingCommands.size());

			// Example: with 10 bytes read, a 6-byte packet at 0 is taken, then a header at 6
			// declaring length 8 gives 6 + 8 = 14 > 10, so compact(6) keeps the partial packet.
			if (_charsRead > limit) {
				incomplete = true;
				break;
			}

			// 收到 0x100 时开始运行
			if (!isRunning()) {
				if (this.header.cmd == 256) {
					setRunning(true);
				}
			}

			// Unregistered commands are never read; the seek below skips their body.
			if (protocols.containsKey(this.header.cmd)) {
				int body_length = this.header.length - HEADER_SIZE;
				Packet pack = new Packet();

				pack.cmd = this.header.cmd;
				pack.data = reply.readBytes(body_length);

				// The heartbeat reply is handled on the parsing thread instead of waiting in
				// pendingCommands.
				if (pack.cmd == 258) {
					HeartbeatProtocol protocol = (HeartbeatProtocol) protocols
							.get(pack.cmd);
					replyBuffer.setData(pack.data);
					protocol.handleReply(replyBuffer);
				} else {
					pendingCommands.add(pack);
				}

				timer.sendTick();
				processed = true;
			}

			reply.seek(this.header.offset + this.header.length);
			this.header.offset += this.header.length;
		}

		if (incomplete) {
			reply.compact(this.header.offset);
		} else {
			reply.reset();
		}

		this.header.offset = 0;

		return processed;
	}

	public synchronized void enqueue(PacketWriter packet) {
		sendQueue.add(packet);
	}

	public ProtocolRequest getProtocol(int cmd) {
		return protocols.get(cmd);
	}

	public void reset() {
		sendQueue.clear();
		flushing = false;
	}

	public void setRunning(boolean flags) {
		running = flags;
		flushOnNext = flags;
	}

	public boolean isRunning() {
		return running;
	}

	public void setFlushing(boolean flags) {
		flushing = flags;
	}

	/**
	 * Takes at most one writer per call. Command 256 is returned unflushed; 257, or any command
	 * while flushing is set, is flushed and returned; anything else moves to the tail and null is
	 * returned, e.g. with [300, 257] and flushing off the first call gives null, the second the
	 * 257 writer.
	 */
	public synchronized PacketWriter pollSendQueue() {
		PacketWriter cmd = null;

		if (sendQueue.size() == 0) {
			cmd = null;
		} else {

			cmd = sendQueue.get(0);

			int cmdId = cmd.getCmd();
			if (cmdId == 256) {
                sendQueue.remove(0);
			} else if (flushing || cmdId == 257) {
                cmd.flush();
                sendQueue.remove(0);
            } else {
                sendQueue.remove(0);
                sendQueue.add(cmd);
                cmd = null;
            }

		}

		return cmd;
	}
}
