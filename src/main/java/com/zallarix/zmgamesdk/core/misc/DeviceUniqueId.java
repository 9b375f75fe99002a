package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * An id for this device that stays the same across logins: made once (from ANDROID_ID, or at
 * random when there is none) and kept in a file.
 */
public class DeviceUniqueId {

    public static String getUniqueIdFilePath() {
        return FileManager.getDirPath("CONFIG") + "device_unique_id";
    }

    /** The id kept in filePath; made and written there when the file holds none. */
    public static synchronized String getUniqueId(Context context, String filePath) {
        File file = new File(filePath);
        if (file.isFile()) {
            byte[] data = com.zallarix.zmgamesdk.core.misc.crypto.Base64Util.readFileBytes(file);
            if (data != null) {
                String id = new String(data, StandardCharsets.UTF_8).trim();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        String id = TextUtils.isEmpty(androidId)
                ? UUID.randomUUID().toString()
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(id.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(out);
        }
        return id;
    }
}
