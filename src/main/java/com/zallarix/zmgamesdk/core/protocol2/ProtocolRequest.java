/*
 * Base class for a request/reply command. send builds a packet headed by the command id and the
 * account id, lets the subclass write the body, and queues the packet on the audio channel.
 * handleReply lets the subclass parse the reply and then marks the request answered. waitForReply
 * pumps the channel on the calling thread until that mark is set, a global interrupt is raised or
 * the time budget runs out.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import android.os.SystemClock;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.AudioProtocolHandler;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarixCC2.jni.CCJNI;

/**
 * 基本协议抽象类
 */
public abstract class ProtocolRequest
{
	protected SdkCore client = null;
	/**
	 * Must be set with setChannel before send or waitForReply, since both call it.
	 */
	protected AudioProtocolHandler audioChannel = null;
	protected boolean replyReceived = false;
	/**
	 * Static, so interruptWait ends every pending wait. The flag stays set until clearInterrupt is
	 * called, and any wait started meanwhile returns true at once.
	 */
	private static boolean waitInterrupted = false;
	
	protected int cmdId = -1;

	private static CCJNI jni = null;
	
	protected MessageDispatcher waitTimer = null;
	
	// 超时重发的时间, 0为不重发
	protected int retryDelay = 0;
	/**
	 * Created on the first send with retryDelay above 0 and reused after that. No shown subclass
	 * changes retryDelay from 0.
	 */
	protected MessageDispatcher retryTimer = null;
	
	public static CCJNI getJni()
	{
		if (null == jni)
			jni = new CCJNI();
		return jni;
	}
	
	public static void interruptWait()
	{
		waitInterrupted = true;
	}
	
	public static void clearInterrupt()
	{
		waitInterrupted = false;
	}
	
	public ProtocolRequest(int cmd, SdkCore client)
	{
		this.cmdId = cmd;
		this.client = client;
	}
	
	protected abstract boolean fillRequest(PacketWriter writer);
	protected abstract void onReceive(PacketReader reader);
	
	public int getCmdId()
	{
		return this.cmdId;
	}
	
	public void setChannel(AudioProtocolHandler channel)
	{
		this.audioChannel = channel;
	}
	
	@SuppressWarnings("deprecation")
	protected PacketWriter buildPacket()
	{
		PacketWriter writer = new PacketWriter(getJni());
		writer.begin(cmdId, client.getAccountInfo().zmId);
		return writer;
	}

	protected void sendPacket(PacketWriter writer)
	{
		writer.finish();
		
		audioChannel.enqueue(writer);
		// Cleared after queuing so that an earlier reply does not count for this send; when
		// fillRequest returns false, this reset is skipped.
		replyReceived = false;
		
		if (retryDelay > 0)
		{
			if (null == retryTimer)
			{
				retryTimer = new MessageDispatcher();
				retryTimer.registerCallback(new RespondTimeoutListener(this));
			}
			// Drops any earlier pending retry so that only the latest send is timed.
			retryTimer.clearPending();
			retryTimer.postDelayed(new RetryRunnable(this), retryDelay);
		}
	}

	@SuppressWarnings("deprecation")
	public boolean send()
	{
		PacketWriter writer = buildPacket();
		boolean isSend = fillRequest(writer);
		if (isSend)
		{
			sendPacket(writer);
		}
		return isSend;
	}
	
	@SuppressWarnings("deprecation")
	public void handleReply(PacketReader reader)
	{
		onReceive(reader);
		// Set after onReceive returns, even when onReceive ignored the data.
		replyReceived = true;
	}
	
	public boolean waitForReply(long waitTime)
	{
		AudioProtocolHandler.setHandleInLoginThread(true);
		// The budget counts only dispatch time plus 33 ms per idle pass, not wall time; with
		// nothing arriving, 60000 ms takes about 1819 idle passes.
		long _time = 0;
		Logger.info("Audio \u8bed\u97f3\u8fde\u63a5 m_waitForReplyInterrupt =" + waitInterrupted
				+ ", _time < _waitTime =" + (_time < waitTime) + ",m_isCallRespond =" + replyReceived);
		while (!waitInterrupted && _time < waitTime && !replyReceived)
		{
			long time1=System.currentTimeMillis();
			boolean isCallHdReceived = audioChannel.dispatchNext();
			long time2=System.currentTimeMillis();
			_time=_time+time2-time1;
			if(!isCallHdReceived)
			{
				SystemClock.sleep(33);
				_time=_time+33;
			}
			
		}
		AudioProtocolHandler.setHandleInLoginThread(false);
		Logger.info("waitForReply is outTime? = "+(!replyReceived));
		// Returns true when no reply arrived, from timeout or interrupt, and false once the
		// request was answered.
		return replyReceived ? false : true;
	}
	
	public void onTimeout()
	{
		
	}
}
