/*
 * Runs a periodic task every 33 ms that passes the network monitor to the socket connection's
 * processCommand. It is also where protocol requests are registered with that connection.
 * registerAll adds one instance for each of the commands 256, 257, 258, 272 and 273. The static
 * helpers of those classes later fetch these instances by id and cast them, so each id has to be
 * registered with its matching class. Stopping the task flushes the connection's pending work.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.task.PeriodicTask;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.core.net.SocketConnection;

/**
 * 基本协议容器和发送器，本地定时器的驱动所在类
 */
public class ProtocolHub extends PeriodicTask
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
	public boolean start()
	{
		Logger.debug("");
		return super.start();
	}

	@Override
	public boolean stop()
	{
		return super.stop();
	}


	@Override
	protected boolean doWork()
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
	protected void onStop()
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
