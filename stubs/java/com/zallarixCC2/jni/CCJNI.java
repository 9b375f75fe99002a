package com.zallarixCC2.jni;

/**
 * Stand-in for the native packet cipher, which is not available here. It keeps the keys, mode,
 * channel and sequence it is given and leaves the bytes as they are (an identity transform), so
 * packets travel in plain form.
 */
public class CCJNI {
    private byte[] key;
    private byte[] sendKey;
    private int mode;
    private int channel;
    private int sequence;

    /** Encrypts outgoing bytes in place. */
    public void a(byte[] buffer, int offset, int length) {
    }

    /** Resets the incoming stream. */
    public void a(int sequence) {
        this.sequence = sequence;
    }

    /** Decrypts incoming bytes in place. */
    public void b(byte[] buffer, int offset, int length) {
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public void sendBytes(byte[] key) {
        this.sendKey = key;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
