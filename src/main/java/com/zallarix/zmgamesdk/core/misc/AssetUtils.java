/*
 * Copies assets recursively. copyAssets wraps copy and turns an IOException into false. copy
 * treats a path that lists children as a folder: it makes the destination folder and recurses into
 * each child with the joined path. It treats any other path as a file and streams it into dest.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a folder of the app's assets to a directory. */
public class AssetUtils {

    /** Copies the asset folder (or file) assetPath, with all below it, into destDir. */
    public static boolean copyAssets(Activity activity, String assetPath, String destDir) {
        try {
            copy(activity.getAssets(), assetPath, new File(destDir));
            // A failure partway leaves the files already copied in place.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(AssetManager assets, String path, File dest) throws IOException {
        String[] children = assets.list(path);
        // A path with no listed children is opened as a single file.
        if (children != null && children.length > 0) {
            dest.mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, new File(dest, child));
            }
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = assets.open(path);
        OutputStream out;
        // If the output cannot be opened, the input that is already open is closed before the
        // exception goes up to copyAssets.
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            IoUtils.close(in);
            throw e;
        }
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }
}
