package com.zallarix.zmgamesdk.core.protocol2;

import com.zallarix.cc.uploadloglib.task.loop.PollTask;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.core.net.SocketConnection;

/**
 * 基本协议容器和发送器，本地定时器的驱动所在类
 */
public class ProtocolHub extends PollTask
{
	private static int pollInterval = 33;
	private NetworkStateMonitor session = null;
	private SocketConnection processor = null;

	
	public ProtocolHub(NetworkStateMonitor session, SocketConnection processor)
	{
		super(false);
		this.setInterval(pollInterval);
		
		this.session = session;
		this.processor = processor;
	}
	
	@Override
	public boolean tick()
	{
		Logger.debug("");
		return super.tick();
	}

	@Override
	public boolean cancel()
	{
		return super.cancel();
	}


	@Override
	protected boolean isReady()
	{
		return processor.processCommand(session);
	}

	public SocketConnection getProcessor()
	{
		return processor;
	}

	public void addRequest(ProtocolRequest request)
	{
		processor.registerProtocol(request);
	}

	@Override
	protected void onStart()
	{
		
	}

	@Override
	protected void onFinish()
	{
		processor.flushPending();
		Logger.debug("");
	}
	
	final public void registerAll(SdkCore client)
	{
		addRequest(new AudioConnectProtocol(client));
		addRequest(new AudioLoginProtocol(client));
		addRequest(new HeartbeatProtocol(client));
		addRequest(new VoiceCallProtocol(client));
		addRequest(new VoiceStatusProtocol(client));
	}
	
}
