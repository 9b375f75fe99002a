/*
 * Base class for one command id: subclasses write request fields in fillRequest and read replies
 * in onResponse. send() creates a writer stamped with the command id and the current zmId, and
 * sends it only if fillRequest returns true. handleResponse runs onResponse and then sets
 * responded. waitForResponse pumps the connection on the calling thread until that flag, a retry
 * state or the timeout stops it. setConnection must be called first.
 */
package com.zallarix.zmgamesdk.core.protocol;

import android.os.SystemClock;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.net.ProtocolHandler;
import com.zallarixCC2.jni.CCJNI;

public abstract class ProtocolTask {
    /**
     * Milliseconds to sleep between polls when dispatchNext finds nothing; 0x21 is 33.
     */
    private static long pollIntervalMs = 0x21L;
    private static CCJNI jni = null;
    protected SdkCore context = null;
    protected ProtocolHandler connection = null;
    protected boolean responded = false;
    protected int cmdId = -1;
    protected int retryCount = 0;
    protected MessageDispatcher timer = null;

    public ProtocolTask(int i, SdkCore sdkCore) {
        cmdId = i;
        context = sdkCore;
    }

    public static CCJNI getJni() {
        // Lazily creates one CCJNI on first use, shared by every task.
        if (jni == null) {
            jni = new CCJNI();
        }
        return jni;
    }

    public abstract boolean fillRequest(PacketWriter packetWriter);

    public int getCmdId() {
        return cmdId;
    }

    public abstract void onResponse(PacketReader packetReader);

    public void onSendComplete() {

    }

    public void setConnection(ProtocolHandler protocolHandler) {
        connection = protocolHandler;
    }

    protected PacketWriter createRequest() {
        PacketWriter packetWriter = new PacketWriter(getJni());
        packetWriter.begin(cmdId, SdkCore.getInstance().getAccountInfo().zmId);
        return packetWriter;
    }

    protected void sendRequest(PacketWriter packetWriter) {
        packetWriter.finish();
        connection.enqueue(packetWriter);
        responded = false;
        // Only tasks with retryCount above 0 start a TimeoutThread. The dispatcher and its
        // ResendListener are created once and reused.
        if (retryCount > 0) {
            if (timer == null) {
                timer = new MessageDispatcher();
                timer.registerCallback(new ResendListener(this));
            }
            new TimeoutThread(this).start();
        }
    }

    /**
     * 发送请求
     */
    public boolean send() {
        boolean z = false;
        PacketWriter createRequest = createRequest();
        if (fillRequest(createRequest)) {
            sendRequest(createRequest);
            z = true;
        }
        return z;
    }

    public void handleResponse(PacketReader packetReader) {
        System.currentTimeMillis();
        onResponse(packetReader);
        System.currentTimeMillis();
        responded = true;
    }

    /**
     * 接收返回包，并等待
     */
    public boolean waitForResponse(long timeoutMs) {
        connection.setDebugEnabled(true);
        connection.setRetrying(false);
        long startTime = System.currentTimeMillis();
        long timePass = 0;
        while (true) {
            // The loop ends on timeout, when the connection reports a retry, or once this task's
            // reply has been handled.
            if (timePass >= timeoutMs || connection.isRetrying() || responded) {
                break;
            }
            boolean dispatch = connection.dispatchNext();
            timePass = System.currentTimeMillis() - startTime;
            // If the clock moves backwards, half the timeout is counted as already elapsed. For
            // example, with 15000 ms about 7500 ms more are waited.
            if (timePass < 0) {
                startTime = System.currentTimeMillis() - (timeoutMs / 2);
            }
            if (!dispatch) {
                SystemClock.sleep(pollIntervalMs);
            }
        }
        connection.setDebugEnabled(false);
        // True means no reply arrived, from timeout or retry.
        return !responded;
    }
}
