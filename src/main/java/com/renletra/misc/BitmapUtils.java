package com.renletra.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {
    /**
     * Images beyond this size are shown in a zoomable web view instead of being scaled down.
     */
    private static final int LARGE_WIDTH = 2000;
    private static final int LARGE_HEIGHT = 3000;

    /**
     * Lets go of the images the group's image views show, so that a dropped page holds no
     * bitmap. With deep set, nested groups are cleared too. The bitmaps are not recycled here:
     * the image loader's memory cache may still hand them out.
     */
    public static void recycle(ViewGroup group, boolean deep) {
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                Drawable drawable = ((ImageView) child).getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                    ((ImageView) child).setImageDrawable(null);
                }
            } else if (deep && child instanceof ViewGroup) {
                recycle((ViewGroup) child, true);
            }
        }
    }

    /**
     * Decodes the file scaled down by a power of two until it fits maxWidth x maxHeight. Returns
     * null when the file can't be decoded; an OutOfMemoryError is left to the caller.
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isLargeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > LARGE_WIDTH || options.outHeight > LARGE_HEIGHT;
    }

    /**
     * True when the file starts with the GIF signature.
     */
    public static boolean isGif(File file) {
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            if (in.read(head) != head.length) {
                return false;
            }
            return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Name for a copy of the file. Cached images have no extension, so one is added from the
     * file's content: ".gif" for a GIF, ".jpg" otherwise.
     */
    public static String getCopyFileName(String name, File file) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif") || lower.endsWith(".webp")) {
            return name;
        }
        return name + (isGif(file) ? ".gif" : ".jpg");
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(sourcePath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.error("BitmapUtils", "copyFile failed: " + e.getMessage());
            return false;
        } finally {
            close(in);
            close(out);
        }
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
