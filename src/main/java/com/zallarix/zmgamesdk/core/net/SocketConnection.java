/*
 * Manages the TCP socket under an AudioProtocolHandler. connect opens it, disconnect closes it and
 * resets handler and reader, and processCommand is one step of a polling loop: send at most one
 * queued writer, read available input and feed it to parseStream. Failures set netDown instead of
 * throwing; the next processCommand then sends message 0 once on its dispatcher, and the first
 * read after connect sends message 1. idleCount paces heartbeats while no input arrives.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol2.HeartbeatProtocol;
import com.zallarix.zmgamesdk.core.protocol2.ProtocolRequest;
import com.zallarixCC2.jni.CCJNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;

public class SocketConnection {
	private static CCJNI jni = null;
	SdkCore context = null;
	private PacketReader reader = null;
	private Socket socket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	private AudioProtocolHandler handler = null;
	private boolean connected = false;
	/**
	 * True until connect succeeds and again after disconnect or a send, read or heartbeat failure;
	 * processCommand returns false while it is set.
	 */
	private boolean netDown = true;
	private boolean loginPending = false;
	private HeartbeatProtocol heartbeat = null;
	private int idleCount = 0;
	private MessageDispatcher timer = null;
	/**
	 * Keeps the network-down message to one per outage; cleared as soon as netDown is false.
	 */
	private boolean netDownNotified = false;
	private int lastCmd = 0;

	public SocketConnection(SdkCore context) {
		socket = null;
		handler = new AudioProtocolHandler();
		reader = new PacketReader(getJni());
		this.context = context;
		timer = new MessageDispatcher();
		timer.registerCallback(new ConnectCallback(this));
		timer.registerCallback(new NoopCallback(this));
	}

	/**
	 * Creates the shared CCJNI on first call; synchronized on the class so concurrent constructors
	 * get the same instance.
	 */
	public synchronized static CCJNI getJni() {
		if (jni == null) {
			jni = new CCJNI();
		}

		return jni;
	}

	public AudioProtocolHandler getHandler() {
		return handler;
	}

	public synchronized boolean connect(String hostname, int port) {
		boolean success = false;

		try {
			socket = new Socket();
			InetSocketAddress addres = new InetSocketAddress(hostname, port);
			// The attempt times out after 3000 ms; a failure closes the socket and returns false.
			socket.connect(addres, 3000);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.debug("CCNodeServerRTV \u8bed\u97f3\u8fde\u63a5 socket\u8fde\u63a5\u5931\u8d25 \u7f51\u7edc\u9519\u8bef"
					+ "UnknownHostException " + hostname);
			if (socket != null)
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			return false;
		} catch (IOException e) {
			Logger.debug("CCNodeServerRTV \u7f51\u7edcIO\u9519\u8bef " + hostname);
			e.printStackTrace();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return false;
		}

		try {
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			Logger.info("RTV CCNodeServerRTV \u7f51\u7edcIO\u9519\u8bef "
					+ hostname);
			e.printStackTrace();
			return false;
		}

		// The heartbeat handler for command 258 is looked up here, and processCommand relies on it
		// once connected is true.
		if (socket != null && socket.isConnected()) {
			Logger.info("RTV \u8fde\u63a5 Node sever  \u6210\u529f");
			netDown = false;
			connected = true;
			loginPending = true;
			heartbeat = (HeartbeatProtocol) handler
					.getProtocol(258);
			success = true;
		} else {
			Logger.debug("CCNodeServerRTV \u8fde\u63a5 Node sever\u5931\u8d25");
		}

		return success;
	}

	/**
	 * Leaves connected false and netDown true, so processCommand returns early until connect
	 * succeeds again; the task manager is stopped first.
	 */
	public synchronized void disconnect() {
		connected = false;
		context.getTaskManager().stopNow();
		Logger.verbose("CCNodeServerRTV disconnect");
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		handler.reset();
		reader.reset();
		netDown = true;
		Logger.debug("CCNodeServerRTV m_isNetDown=true  1");
		loginPending = false;
		Logger.info("RTV CCNodeServerRTV \u8bed\u97f3\u8fde\u63a5 \u5df2\u65ad\u5f00\u8fde\u63a5\u4e14\u65ad\u5f00\u6210\u529f");
	}

	public synchronized boolean isConnected() {
		if (socket == null || netDown) {
			return false;
		}

		boolean connected;

		connected = socket.isConnected();
		connected = connected && !socket.isInputShutdown();
		connected = connected && !socket.isClosed();

		if (!connected) {
			Logger.info(String.format(Locale.US,
					"CCNodeServer isConnected? %b, %b, %b",
					socket.isConnected(), !socket.isInputShutdown(),
					!socket.isClosed()));
		}

		return connected;
	}


	private boolean sendPacket(PacketWriter packet) {
		boolean successed = false;
		// Writes getLength() bytes of the writer's buffer and flushes; returns false if the link
		// is down or the write throws, and processCommand then marks netDown.
		if (!isConnected()) {
			Logger.info("Audio" + " \u8bed\u97f3\u8fde\u63a5" +
					" \u53d1\u9001 cmd 0x" + Integer.toHexString(packet.getCmd()) +
					"\u5931\u8d25,\u7f51\u7edc\u4e0d\u53ef\u7528");
		} else {
			try {
				int cmd = packet.getCmd();
				if (lastCmd != cmd) {
					Logger.info("Audio \u8bed\u97f3\u8fde\u63a5 \u53d1\u9001 cmd 0x" +
							Integer.toHexString(packet.getCmd()) + ". threadID = "
							+ Thread.currentThread().getId());
					lastCmd = cmd;
				}
				outputStream.write(packet.getBuffer(), 0, packet.getLength());
				outputStream.flush();
				successed = true;
			} catch (IOException e) {
				e.printStackTrace();
				Logger.info("Audio \u8bed\u97f3\u8fde\u63a5 \u5411\u670d\u52a1\u5668\u53d1\u9001\u534f\u8bae\u5931\u8d25 \uff1a " +
						"message=" + e.getMessage() + " \u53d1\u9001 cmd 0x" +
						Integer.toHexString(packet.getCmd()) + "\u5931\u8d25");
			}
		}

		return successed;
	}

	/**
	 * Returns true only when input was read and parseStream handled a registered packet; idle
	 * polls, outages and errors return false.
	 */
	public synchronized boolean processCommand(NetworkStateMonitor stateMon) {
		boolean success = false;

		if (!connected) {
			Logger.info("Audio" + " CCNodeServer \u5173\u95ed");
			return false;
		}

		try {
			if (!netDown) {
				netDownNotified = false;
			} else {
				Logger.info("RTV" + " \u7f51\u7edc\u4e0d\u53ef\u7528...");
				if (!netDownNotified) {
					timer.sendMessage(0, 0, 0,
							null);
					netDownNotified = true;
				}
				return false;
			}

			PacketWriter packet = handler.pollSendQueue();
			if (packet != null) {
				if (!sendPacket(packet)) {
					netDown = true;
					Logger.debug("CCNodeServerRTV m_isNetDown=true  2");
					return false;
				}
			}

			if (inputStream.available() <= 0) {
				// Post-increment compares the old value, so the check runs on every 257th idle
				// poll: a lost heartbeat marks the link down, otherwise a new one is sent.
				if (idleCount++ == 256) {
					idleCount = 0;
					if (heartbeat.isHeartbeatLost()) {
						netDown = true;
						Logger.debug("CCNodeServerRTV m_isNetDown=true  3");
						return false;
					}
					heartbeat.send();
				}

				if (!isConnected()) {
					netDown = true;
					Logger.debug("CCNodeServerRTV m_isNetDown=true  4");
					return false;
				}

				// A change reported by the network monitor marks the link down; this poll returns
				// false either way.
				if (stateMon.isChanged()) {
					netDown = true;
					Logger.debug("CCNodeServerRTV m_isNetDown=true  5");
				}

				return false;
			}

			reader.readFrom(inputStream);
			heartbeat.resetPending();

			// loginPending was set by connect, so message 1 is sent once, on the first successful
			// read.
			if (loginPending) {
				timer.sendMessage(1, 0, 0, null);
				loginPending = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			netDown = true;
			Logger.debug("CCNodeServerRTV m_isNetDown=true  6");
			return false;
		}

		success = handler.parseStream(reader);

		return success;
	}

	/**
	 * Sends queued writers until pollSendQueue yields null or a send fails; since pollSendQueue
	 * returns null when it rotates the head to the tail, the loop can stop with writers still
	 * queued. Unlike processCommand this is not synchronized.
	 */
	public void flushPending() {
		PacketWriter writer = handler.pollSendQueue();
		while (writer != null) {
			if (!sendPacket(writer)) {
				break;
			}
			writer = handler.pollSendQueue();
		}
	}

	public synchronized void registerProtocol(ProtocolRequest protocol) {
		handler.registerProtocol(protocol);
	}
}
