/*
 * Keeps a TCP connection to a node server and drives it through the UDP loop callbacks. connect
 * opens the socket and arms the flags. Each onLoop pass sends at most one queued PacketWriter,
 * checks request timeouts and, when no bytes are waiting, runs the heartbeat and link checks;
 * otherwise it reads into the shared PacketReader and lets the ProtocolHandler parse the stream. A
 * lost link is recorded in netDown, and the next pass posts message 0 once to the main-thread
 * dispatcher, while the first received data posts message 1. reset and disconnect close the
 * streams and empty the queue, the reader and the timeouts.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.HeartBeatTask;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarixCC2.jni.CCJNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class NodeServer implements UdpLoopCallback {
	
	/**
	 * Shared by every NodeServer and created on the first getJni call.
	 */
	private static CCJNI jni = null;
	
	SdkCore context = null;

	
	private PacketReader reader = null;

	private Socket socket = null;

	private InputStream input = null;

	private OutputStream output = null;
	
	private ProtocolHandler queue = null;
	
	/**
	 * Set by connect and cleared by reset; onLoop returns at once while it is false.
	 */
	private boolean running = false;

	/**
	 * 判断网络是否可用
	 */
	private boolean netDown = true;
	/**
	 * True from a successful connect until the first bytes arrive, when onLoop posts message 1.
	 */
	private boolean connectPending = false;

	/**
	 * 心跳包
	 */
	private HeartBeatTask heartbeat = null;
	/**
	 * 空闲计数器
	 */
	private int idleCount = 0; // 0 - 200 绑定 心跳包 
	/**
	 * 最后一次工作的时间
	 */
	private long lastActive = 0 ;
	
	/**
	 * Runs on the app's main looper; this class sends what 0 for link loss and what 1 for first
	 * data.
	 */
	private MessageDispatcher handler = null;
	
	/**
	 * Makes the down message go out once per outage; it is cleared on the next pass that finds the
	 * link up.
	 */
	private boolean downNotified = false;
	
	private boolean reconnecting = false;
	
	private boolean closing = false;
	
	/**
	 * 120 minutes in milliseconds, which is 7,200,000.
	 */
	private long idleTimeout = 120 * 60 * 1000 ;


	/**
	 * Checked on each live onLoop pass and cleared by reset.
	 */
	private TimeoutManager timeouts = null;
	
	/**
	 * Builds the protocol queue and a reader bound to the shared CCJNI, then registers both
	 * listeners on a main-looper dispatcher; context must already supply an Android Context.
	 */
	public NodeServer(SdkCore context) {
		socket = null;
		queue = new ProtocolHandler(context);
		reader = new PacketReader(getJni());
		this.context = context;
		handler = new MessageDispatcher(this.context.getContext().getMainLooper());
		
		handler.registerCallback(new DisconnectListener(this));
		handler.registerCallback(new ConnectListener(this));
		
		timeouts = new TimeoutManager(this.context.getContext());
	}
	
	/**
	 * 获取 CCJNI
	 * @return CCJNI
	 */
	public static CCJNI getJni(){
		if ( jni == null ){
			jni = new CCJNI();
		}
		return jni;
	}
	/**
	 * 获取数据包处理器 ProtocolHandler
	 * @return ProtocolHandler
	 */
	public ProtocolHandler getQueue(){
		return this.queue;
	}
	
	/**
	 * 连接服务器
	 * @param nsIp = IP地址
	 * @param port = 端口
	 * @return 成功返回true 失败返回false
	 */
	public synchronized boolean connect(String nsIp, int port ) {
		// Returns false when the address cannot be resolved, the connect fails or times out after
		// 3000 ms, or the streams cannot be obtained; the flags are not changed on those paths.
		boolean success = false;
		
		try{
			this.socket = new Socket();
			InetSocketAddress socketAddress = new InetSocketAddress(nsIp, port);
			this.socket.connect(socketAddress, 3000);
		}catch(UnknownHostException e){
			Logger.error( e, "网络错误UnknownHostException: nsIp=%s, port=%d", nsIp, port);
			return false;
		}catch(IOException e){
			Logger.error( e, "网络错误IOException: nsIp=%s, port=%d", nsIp, port );
			return false;
		}catch(Exception e){
			Logger.error( e, "未知错误: nsIp=%s, port=%d", nsIp, port);
			return false;
		}
		
		try {
			this.input = this.socket.getInputStream();
			this.output = this.socket.getOutputStream();
		} catch (IOException e) {
			Logger.error( e, "网络IO错误: nsIp=%s, port=%d", nsIp, port);
			return false;
		}

		// If is connected.
		if ( (this.socket != null) && (this.socket.isConnected()) ) {
			Logger.debug("连接 Node sever " + nsIp + " 成功");

			// Reset.
			this.netDown = false;
			// Together with netDown cleared, these let onLoop start serving and send the connect
			// message once data first arrives.
			this.running = true;
			this.connectPending = true;
			
			
			// Update heart hit.
			this.heartbeat = (HeartBeatTask) this.queue.getProtocol(18);
			// Also refreshed on each heartbeat tick in onLoop.
			this.lastActive = System.currentTimeMillis();
			this.closing = false;
			this.reconnecting = false;

			// Fill result data.
			success = true;

		} else {
			Logger.trace("连接 Node sever失败");
			
			success = false;
		} 
		return success;
	}
	/**
	 * 重置
	 */
	public void reset(){
		// Clearing running first makes onLoop return at once; the queue is switched to retry mode
		// before its reset below.
		this.running = false;
		this.queue.setRetrying(true); // 置为重试队列
		
		try{
			// Input is closed ahead of the data clearing; the null check further down still sees
			// it and closes it again.
			if ( this.input != null ){
				this.input.close();
			}
		}
		catch( IOException e ){}
		
		Logger.info( "CCNodeServer, clean data before stopThread." );
		
		this.context.getDataManager().clearData();
		
		// Release used resource.
		try {
			// Each stream is nulled once it closes; an IOException from one close skips the closes
			// after it.
			if ( this.socket != null ) {
				this.socket.close();
				this.socket = null;
			}
			
			if ( this.output != null ) {
				this.output.close();
				this.output = null;
			}

			if ( this.input != null ) {
				this.input.close();
				this.input = null;
			}
		} catch (IOException e) {
			
		}
		
		// Queue, reader buffer and pending timeouts are all emptied, so a later connect starts
		// from a fresh stream.
		this.queue.reset();
		this.reader.reset();
		
		this.timeouts.clear();
		
		// Reset flags.
		this.netDown = true;
		Logger.trace("m_isNetDown=true  1");
		
		// No connect message is sent until the next successful connect arms this again.
		this.connectPending = false;
	}
	/**
	 * 断开连接
	 */
	public void disconnect(){
		// Beyond reset, this also sets event state 0 right away on the calling thread rather than
		// through the dispatcher.
		this.reset();
		this.context.getEventCenter().changeState(0);
		Logger.debug( "CCNodeServer 断开连接成功" );
	}
	/**
	 * 是否连接成功
	 * @return 连接成功 返回 true 失败返回false
	 */
	public boolean isConnected() {
		// All five checks must hold; netDown makes a link already judged failed count as down
		// while the socket is still open.
		return ( (this.socket != null) && (!this.netDown) && this.socket.isConnected()
				&& (!this.socket.isInputShutdown()) && (!this.socket.isClosed()) );
	}
	
	/**
	 * 发送数据
	 * @param w 数据
	 * @return 成功返回true 失败返回false
	 */
	private boolean send(PacketWriter w){
		// Writes the first getLength bytes of w and flushes. It returns false when the link is
		// down or the write throws, and onLoop treats that as link loss.
		boolean success = false;
		
		if ( !this.isConnected() ) {
			Logger.debug("发送 cmd 0x" + Integer.toHexString(w.getCmd()) + "失败,网络不可用");
			
			return false;
		}
		
		try {
			Logger.debug("发送 cmd 0x" + Integer.toHexString(w.getCmd()) );

			this.output.write( w.getBuffer(), 0, w.getLength() );
			this.output.flush();

			success = true;
		} catch (IOException e) {
			Logger.debug("向服务器发送协议失败 ：" + "message=" + e.getMessage());
			Logger.debug("发送 cmd 0x" + Integer.toHexString(w.getCmd()) + "失败");
		}catch(NullPointerException e){
			Logger.warn("send protocol error, nullPointException");
		}
		
		return success;
	}
	/**
	 * 网络循环：发送队列中的数据、检测心跳、读取并解析数据
	 */
	@Override
	public boolean onLoop() {
		// Returns true only when data was read and parseStream succeeded; every other path returns
		// false.
		boolean success = false;

		NetworkStateMonitor monitor = SdkCore.getInstance().getNetworkMonitor() ;
		
		if ( !this.running ) {
			return success;
		}
		
		try {	
			// While the link is down, message 0 is posted once so that DisconnectListener runs
			// once per outage.
			if (this.netDown) {
				Logger.debug( "网络不可用...");
				
				if ( !this.downNotified ){
					this.handler.sendMessage(0, 0, 0, null);
					this.downNotified = true;
				}
				
				return success;
			}
			
			// The link is up again, so the down message is re-armed.
			downNotified = false;
			
			if ( !this.running ){
				Logger.info("CCNodeServer, onLoop, not running, flag=0");
			}
			
			// Send message in the send queue.
			PacketWriter w = this.queue.pollSendQueue();
			
			// At most one queued packet goes out per pass, and a failed write marks the link down.
			if ( w != null ){
				if ( !this.send(w) ) {
					this.netDown = true;
					Logger.trace("m_isNetDown=true  2");
					
					return false;
				}
			}
			
			if ( !this.running ){
				Logger.info("CCNodeServer, onLoop, not running, flag=1");
			}
			
			if ( !this.running ){
				Logger.info("CCNodeServer, onLoop, not running, flag=2");
			}
			
			// Timeouts are checked on each live pass, before the read.
			this.timeouts.checkTimeouts();
			
			// Recv data.
			if( this.input.available() <= 0 ){
				 
				// Heartbeat runs only after login. The post-increment test fires when idleCount
				// was already 200, on the 201st idle pass, and then restarts from 0. Received data
				// does not reset the count.
				if ( this.queue.isLoggedIn() ) {
					if ( ((this.idleCount++) == 200) ) {
							this.lastActive = System.currentTimeMillis();
							this.idleCount = 0;
							
							// 心跳包失败次数>最大失败次数时，网络不可用
							if ( this.heartbeat.isNetworkDown() ) {
								this.netDown = true;
								Logger.trace("m_isNetDown=true  3");
								
								return false;
							}
							
							// Sent only after the failure check, so a heartbeat that is already
							// over its failure limit ends the link instead of sending again.
							this.heartbeat.send();
					}
				}
				
				
				// A closed socket or a shut-down input counts as link loss.
				if ( !isConnected() ) {
					if ( this.socket != null && !this.netDown ) {
						
					}
										
					this.netDown = true;
					Logger.trace("m_isNetDown=true  4");
					
					return false;
				}
				// A change reported by the network monitor also forces link loss; the flag is
				// cleared so each change triggers this only once.
				if(monitor.isChanged()){
					this.netDown = true;
					Logger.trace("m_isNetDown=true  5");
					
					monitor.clearChanged();
					return false;
				}
				
				if ( !this.running ){
					Logger.info("CCNodeServer, onLoop, not running, flag=3");
				}
				
				return false;
			}

			// 有数据 被读取的字节 > 0
			this.reader.readFrom(this.input);
			// Any received data clears the heartbeat's pending state.
			this.heartbeat.resetPending();
			// 首次收到数据时通知连接成功
			if ( this.connectPending ) {
				// The connect message follows the first received data, not the TCP connect itself.
				this.handler.sendMessage(1, 0, 0, null);
				this.connectPending = false;
			}
		} catch (IOException e) {
			// A failure from available() or read ends the link, and the next pass sends the down
			// message.
			this.netDown = true;
			Logger.trace("m_isNetDown=true  6");
			
			return false;
		}
		
		if ( !this.running ){
			Logger.info("CCNodeServer, onLoop, not running, flag=4");
		}
		
		// Parse received stream.
		success = this.queue.parseStream(this.reader);
		
		return success;
	}
	
	/**
	 * 发送数据包
	 */
	@Override
	public void onLoopFinish() {
		// Drains the send queue while connected and stops at the first empty poll or failed send;
		// a packet whose send failed has already been taken off the queue.
		Logger.info( "CCNodeServer, onLoopFinish" );
		
		if( isConnected() ){
			for (;;) {
				PacketWriter w;
				
				w = this.queue.pollSendQueue();
				
				if ( w == null ){
					break;
				}
				if ( !this.send(w) ){
					break;
				}
			}
		}
	}
	/**
	 * 循环开始初始化
	 */
	@Override
	public void onLoopStart() {
		
	}
	
	
	public synchronized void addListener( ProtocolTask l ) {
		this.queue.registerProtocol(l);
	}
}
