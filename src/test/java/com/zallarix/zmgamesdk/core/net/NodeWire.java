package com.zallarix.zmgamesdk.core.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The node server's wire format, as the test servers write and read it. */
public final class NodeWire {
    private NodeWire() {
    }

    /** One frame: 2-byte length (header included), 2-byte cmd, body. */
    public static byte[] frame(int cmd, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((body.length + 4) >> 8);
        out.write(body.length + 4);
        out.write(cmd >> 8);
        out.write(cmd);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** A 2-byte length, then the UTF-8 bytes. */
    public static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
    }

    public static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
