package com.zallarix.zmgamesdk.core.net;

/** Where the frame being parsed starts in the stream, its length (header included) and cmd. */
public class PacketHeader {
    public int offset = 0;
    public int length = 0;
    public int cmd = 0;
}
