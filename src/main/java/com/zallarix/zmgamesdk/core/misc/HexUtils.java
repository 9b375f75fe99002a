/*
 * Converts between hex strings and byte arrays. bytesToHex writes two lowercase digits per byte,
 * and hexToBytes reads them back.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.text.TextUtils;

@SuppressWarnings("ALL")
public class HexUtils {

    public static byte[] hexToBytes(String hexStr) {
        // Null or empty input gives null, not an empty array.
        if (TextUtils.isEmpty(hexStr)) {
            return null;
        }

        byte[] bytes;
        int startIndex;
        int byteIndex;
        StringBuffer hex = new StringBuffer(2);

        byteIndex = 0;
        // An odd-length string puts its first digit alone into the first byte; for example, "abc"
        // gives {0x0a, 0xbc}. Any non-hex digit makes Integer.parseInt throw
        // NumberFormatException.
        if (hexStr.length() % 2 != 0) {
            bytes = new byte[hexStr.length() / 2 + 1];
            startIndex = 1;
            hex.insert(0, hexStr.charAt(0));
            bytes[byteIndex++] = (byte) Integer.parseInt(hex.toString(), 16);
            hex.delete(0, 1);
        } else {
            bytes = new byte[hexStr.length() / 2];
            startIndex = 0;
        }

        for (int i = startIndex; i < hexStr.length(); i += 2) {
            hex.insert(0, hexStr.charAt(i));
            hex.insert(1, hexStr.charAt(i + 1));
            bytes[byteIndex++] = (byte) Integer.parseInt(hex.toString(), 16);
            hex.delete(0, 2);
        }
        return bytes;
    }


    public static String bytesToHex(byte[] array) {
        StringBuilder builder = new StringBuilder(array.length * 2);

        for (int i = 0; i < array.length; i++) {
            int b = array[i] & 0xff;
            // Pads values below 16 so every byte takes two chars; for example, 0x05 gives "05" and
            // -1 gives "ff".
            if (b < 16)
                builder.append("0");
            String hex = Integer.toHexString(b);
            builder.append(hex);
        }
        return builder.toString();
    }
}
