/*
 * Reversibly scrambles byte arrays and strings. encode adds one to each even-indexed byte and
 * flips the top bit of each odd-indexed byte, and decode undoes both steps, so decode(encode(b))
 * returns b for any array. The string helpers XOR every char with 7, which is its own inverse, so
 * applying them twice restores the input.
 */
package com.zallarix.zmgamesdk.core.misc;

/**
 * 简单的加解密
 */
public class ByteCodec {

    /**
     * Example: {0x7F, 0x01} encodes to {0x80, 0x81}. A 0xFF at an even index wraps to 0x00 through
     * the byte cast.
     */
    public static byte[] encode(byte[] bytes) {
        byte[] encoded = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            if (i % 2 == 0) {
                encoded[i] = incrementByte(bytes[i]);
            } else {
                encoded[i] = flipHighBit(bytes[i]);
            }
        }
        return encoded;
    }

    public static byte[] decode(byte[] bytes) {
        byte[] decoded = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            if (i % 2 == 0) {
                decoded[i] = decrementByte(bytes[i]);
            } else {
                decoded[i] = flipHighBit(bytes[i]);
            }
        }
        return decoded;
    }

    public static byte flipHighBit(byte x) {
        return (byte) ((int) x ^ 0x80);
    }

    public static byte incrementByte(byte x) {
        return (byte) (x + 1);
    }

    public static byte decrementByte(byte x) {
        return (byte) (x - 1);
    }

    public static String xorStringOrEmpty(String str) {
        if (str == null)
            return "";

        StringBuffer buf = new StringBuffer();
        for (int ii = 0; ii < str.length(); ii++)
            buf.append((char) (str.charAt(ii) ^ 7));

        return buf.toString();
    }

    /**
     * Unlike xorStringOrEmpty, a null argument throws NullPointerException at str.length().
     */
    public static String xorString(String str) {
        StringBuffer buf = new StringBuffer();

        for (int ii = 0; ii < str.length(); ii++)
            buf.append((char) (str.charAt(ii) ^ 7));

        return buf.toString();
    }

}
