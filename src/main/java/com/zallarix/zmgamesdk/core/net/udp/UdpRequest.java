/*
 * Base for UDP protocol tasks. send builds a packet through createRequest and lets the subclass
 * fill it; only when filling succeeds is the packet finished and enqueued on the connection set by
 * setConnection. handleResponse runs the subclass's onResponse and then sets responded2.
 * waitForResponse polls that flag while pumping the connection, and RetryThread and RetryListener
 * check it before acting. A positive retryIntervalMs arms that retry path on every send.
 */
package com.zallarix.zmgamesdk.core.net.udp;

import android.os.SystemClock;
import android.util.Log;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.net.ProtocolHandler;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;
import com.zallarixCC2.jni.CCJNI;

/**
 * 基于UDP 的请求
 * @see ProtocolTask
 * */
public abstract class UdpRequest extends ProtocolTask {

    private static CCJNI jni2 = null;

    /**
     * Lazily creates one CCJNI that is shared by every PacketWriter this class creates.
     */
    public static CCJNI getJni2() {
        if (jni2 == null) {
            jni2 = new CCJNI();
        }
        return jni2;
    }


    /**
     * Sleep in milliseconds between polls that processed nothing; 0x21 is 33.
     */
    private static long pollIntervalMs2 = 0x21;

    protected UdpService udpService = null;

    protected ProtocolHandler sender = null;

    protected boolean responded2 = false;

    protected int commandId = -1;

    /**
     * This stays 0, so no retry thread starts, unless a subclass assigns it.
     */
    protected int retryIntervalMs = 0;


    protected MessageDispatcher retryTimer = null;

    public UdpRequest(int msgId, UdpService service) {
        super(msgId,SdkCore.getInstance());
        commandId = msgId;
        this.udpService = service;
    }

    @Override
    public int getCmdId() {
        return this.commandId;
    }

    @Override
    public void setConnection(ProtocolHandler connection) {
        sender = connection;
    }

    @Override
    protected PacketWriter createRequest() {
        PacketWriter request = new PacketWriter(getJni2());
        // Each packet header carries the command id and the current account's zmId.
        request.begin(commandId, SdkCore.getInstance().getAccountInfo().zmId);
        return request;
    }


    @Override
    protected void sendRequest(PacketWriter request) {
        request.finish();
        sender.enqueue(request);
        // Cleared on every send, so that waitForResponse and the retry path wait for a new
        // response.
        responded2 = false;
        if (retryIntervalMs > 0) {
            if (retryTimer == null) {
                retryTimer = new MessageDispatcher();
                retryTimer.registerCallback(new RetryListener(this));
            }
            (new RetryThread(this)).start();
        }
    }


    @Override
    public boolean send() {
        PacketWriter request = createRequest();
        boolean fill = fillRequest(request);
        if (fill) {
            sendRequest(request);
        }
        return fill;
    }


    @Override
    public abstract boolean fillRequest(PacketWriter request);

    @Override
    public abstract void onResponse(PacketReader response);

    @Override
    public void onSendComplete() {

    }

    @Override
    public void handleResponse(PacketReader response) {
        // If onResponse throws, the error is logged and responded2 stays false, so
        // waitForResponse keeps polling until timeout.
        try {
            this.onResponse(response);
            responded2 = true;
        } catch (Throwable e) {
            Log.e("UdpRequest", "onResponse failed for command " + commandId, e);
        }
    }

    @Override
    public boolean waitForResponse(long timeoutMs) {
        boolean wait = true;

        sender.setDebugEnabled(true);
        sender.setRetrying(false);
        // endMs holds the start time. The loop stops on timeout, when the connection is retrying,
        // or when a response arrives.
        long endMs = System.currentTimeMillis();
        long period = 0;
        while (period < timeoutMs && !sender.isRetrying() && !responded2) {
            boolean processed = sender.dispatchNext();
            period = System.currentTimeMillis() - endMs;
            // 系统时间回拨时重置起点
            if (period < 0) {
                // If the clock moved back, the start is shifted so that elapsed time reads about
                // half the timeout; with 1000 ms, about 500 ms of waiting remain.
                endMs = System.currentTimeMillis() - timeoutMs / 2;
            }
            if (!processed) {
                SystemClock.sleep(pollIntervalMs2);
            }
        }
        sender.setDebugEnabled(false);
        // Returns true when no response arrived (timeout or retrying) and false once a response
        // was handled.
        wait = responded2 ? false : wait;

        return wait;
    }

}
