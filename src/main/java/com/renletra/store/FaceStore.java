/*
 * Loads the emoticon assets once into a process-wide list and looks them up by id. The first
 * getInstance call lists the folder and reads each PNG and its matching GIF into memory. Later
 * calls return the same store, whatever context they pass.
 */
package com.renletra.store;

import android.content.Context;
import android.content.res.AssetManager;

import com.renletra.data.FaceInfo;
import com.renletra.misc.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoticons, read once from the assets folder "face": each is an icon "ID_NAME.png" with an
 * optional animated "ID_NAME.gif", in id order. Without that folder there are none.
 */
public class FaceStore {
    private static final String DIR = "face";
    /**
     * Playback length for GIFs that give none.
     */
    private static final int DEFAULT_GIF_DURATION = 1000;

    private static FaceStore instance = null;

    private final List<FaceInfo> faces = new ArrayList<FaceInfo>();

    private FaceStore(Context context) {
        load(context.getAssets());
    }

    public static synchronized FaceStore getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, and the whole asset load runs inside this
            // synchronized call on the caller's thread.
            instance = new FaceStore(context.getApplicationContext());
        }
        return instance;
    }

    public List getFaces() {
        return faces;
    }

    /**
     * The face with the given id, or null.
     */
    public FaceInfo getFace(int id) {
        // A linear scan. If two files share an id, this returns the one whose name sorts first,
        // since the stable id sort keeps the name order.
        for (FaceInfo face : faces) {
            if (face.id == id) {
                return face;
            }
        }
        return null;
    }

    private void load(AssetManager assets) {
        String[] names;
        try {
            names = assets.list(DIR);
        } catch (IOException e) {
            names = null;
        }
        // When listing fails or yields null, the store simply stays empty.
        if (names == null) {
            return;
        }
        // The name sort fixes the load order, but the id sort below decides the final order, since
        // "10_a" comes before "2_b" as text.
        Arrays.sort(names);
        List<String> all = Arrays.asList(names);
        for (String name : names) {
            if (!name.endsWith(".png")) {
                continue;
            }
            // Strips ".png": "12_smile.png" gives base "12_smile", split 2, id 12 and the text
            // "smile".
            String base = name.substring(0, name.length() - 4);
            int split = base.indexOf('_');
            // Names with no underscore, or starting with one, are skipped.
            if (split <= 0) {
                continue;
            }
            try {
                int id = Integer.parseInt(base.substring(0, split));
                byte[] icon = read(assets, DIR + "/" + name);
                // The GIF is matched by the exact name base + ".gif" among the listed files; if
                // there is none, gif is null.
                byte[] gif = all.contains(base + ".gif") ? read(assets, DIR + "/" + base + ".gif") : null;
                faces.add(new FaceInfo(id, base.substring(split + 1), icon, gif, DEFAULT_GIF_DURATION));
            } catch (NumberFormatException e) {
                Logger.error("FaceStore", "bad face name " + name);
            } catch (IOException e) {
                Logger.error("FaceStore", "can't read face " + name);
            }
        }
        java.util.Collections.sort(faces, new java.util.Comparator<FaceInfo>() {
            @Override
            public int compare(FaceInfo a, FaceInfo b) {
                return a.id - b.id;
            }
        });
    }

    /**
     * Reads a whole asset into memory and closes the stream even when a read fails.
     */
    private static byte[] read(AssetManager assets, String path) throws IOException {
        InputStream in = assets.open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
