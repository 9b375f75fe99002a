package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.udp.UdpRequest;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;
import com.zallarix.zmgamesdk.udpstatistic.UdpStatistic;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * The UDP link of the relay: one datagram socket bound to the relay node, driven by a
 * UdpLoopThread. Each pass sends what the session queued, one frame a datagram, and reads one
 * datagram (waiting briefly), which the session parses.
 */
public class UdpServer implements UdpLoopCallback {

    private static final int RECEIVE_WAIT_MS = 20;

    private final UdpService service;
    private final AudioProtocolSession handler;
    private final byte[] receiveBuffer = new byte[65536];
    private final PacketReader reader = new PacketReader(null);
    private volatile DatagramSocket socket = null;
    private volatile boolean sendPending = false;

    public UdpServer(UdpService service) {
        this.service = service;
        this.handler = new AudioProtocolSession(this);
    }

    public void addProcessor(UdpRequest request) {
        handler.registerProtocol(request);
    }

    public AudioProtocolSession getHandler() {
        return handler;
    }

    /** Binds a socket to host:port; false when the address can't be used. */
    public synchronized boolean connect(String host, int port) {
        disconnect();
        DatagramSocket s = null;
        try {
            s = new DatagramSocket();
            s.connect(InetAddress.getByName(host), port);
            s.setSoTimeout(RECEIVE_WAIT_MS);
            socket = s;
            Logger.info("UdpServer, connect " + host + ":" + port);
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "UdpServer, connect fail %s:%d", host, port);
            if (s != null) {
                s.close();
            }
            return false;
        }
    }

    public synchronized void disconnect() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** Drops the socket and everything the session still holds. */
    public void stop() {
        disconnect();
        handler.reset();
    }

    /** Has the session's waiting packets handled on the main thread. */
    public void postCheck() {
        handler.timer2.sendTick();
    }

    /** Something was queued to send: the next pass sends it without waiting to receive. */
    public void scheduleSend() {
        sendPending = true;
    }

    @Override
    public void onLoopStart() {
        Logger.info("UdpServer, onLoopStart");
    }

    @Override
    public boolean onLoop() {
        DatagramSocket s = socket;
        if (s == null) {
            return false;
        }
        boolean busy = false;
        try {
            sendPending = false;
            PacketWriter w;
            while ((w = handler.pollSendQueue()) != null) {
                s.send(new DatagramPacket(w.getBuffer(), w.getLength()));
                UdpStatistic.getInstance().onSend(w.getLength());
                busy = true;
            }
            if (sendPending) {
                return true;
            }
            DatagramPacket packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            s.receive(packet);
            reader.setData(Arrays.copyOf(packet.getData(), packet.getLength()));
            handler.parseStream(reader);
            return true;
        } catch (SocketTimeoutException e) {
            return busy;
        } catch (IOException e) {
            Logger.error(e, "UdpServer, io error");
            return busy;
        }
    }

    @Override
    public void onLoopFinish() {
        Logger.info("UdpServer, onLoopFinish");
    }
}
