package com.zallarix.lib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stores an image in a file: an http(s) address is downloaded, a local path (or file:// address)
 * is copied. Blocks, so it runs off the UI thread.
 */
public class ImageDownloader {
    private static final int TIMEOUT = 15000;

    /**
     * Returns true when the image is in destPath. A failed attempt leaves no partial file.
     */
    public static boolean download(String url, String destPath) {
        if (url == null || destPath == null) {
            return false;
        }
        File dest = new File(destPath);
        File part = new File(destPath + ".part");
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        boolean done = false;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(url.startsWith("file://") ? url.substring("file://".length()) : url);
            }
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            done = true;
        } catch (IOException e) {
            done = false;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
            // The image is written beside dest and moved into place only when whole and not empty,
            // so a failed or cut-off download never leaves a file under dest's name.
            done = done && part.length() > 0 && part.renameTo(dest);
            if (!done) {
                part.delete();
            }
        }
        return done;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
