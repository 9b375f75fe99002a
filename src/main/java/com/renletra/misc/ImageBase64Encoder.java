package com.renletra.misc;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a photo into base64 JPEG text for the page. The photo is scaled down to at most
 * 1280 x 1280 first.
 */
public class ImageBase64Encoder {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    /**
     * Larger encoded images are refused.
     */
    private static final int MAX_BYTES = 2 * 1024 * 1024;

    /**
     * Returns null when the file can't be read or decoded, or when the image stays too large.
     */
    public static String encode(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapUtils.decodeFile(path, MAX_SIDE, MAX_SIDE);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        bitmap.recycle();
        byte[] data = out.toByteArray();
        if (data.length > MAX_BYTES) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
