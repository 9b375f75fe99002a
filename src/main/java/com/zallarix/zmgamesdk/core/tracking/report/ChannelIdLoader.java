/*
 * Reads the report channel id from the first line of channelSdk/channelId.ini in the app assets
 * into ChannelConfig, falling back to a fixed default on any failure.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

import android.content.Context;
import android.content.res.AssetManager;

import com.zallarix.zmgamesdk.core.misc.IoUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChannelIdLoader {

    private static final String channelFileName = "channelSdk" + File.separator
            + "channelId.ini";

    /**
     * For example, a first line of " 42 " is trimmed to 42. An empty file makes readLine return
     * null, so trim throws and the default is used, as for a non-numeric line; a missing asset
     * fails in open and reaches the same default.
     */
    public static void loadChannelId(Context context) {
        AssetManager mgr = context.getAssets();
        if (mgr != null) {
            BufferedReader br = null;
            try {
                InputStream is = mgr.open(channelFileName);
                br = new BufferedReader(new InputStreamReader(is));
                String content = br.readLine();
                int channelId = 0;
                try
                {
                    channelId = Integer.parseInt(content.trim());
                } catch (Exception e) {
                    Logger.error("channelIdInit, fail to read content");
                    useDefaultChannelId();
                    return;
                }
                ChannelConfig.channelId = channelId;
                Logger.debug("channelIdInit, initialize channel id: "
                        + channelId);
            } catch (Exception e) {
                Logger.error("channelIdInit, fail to read channel file");
                useDefaultChannelId();
            } finally {
                // Also runs after the inner return, so the reader is closed on every path; br is
                // still null if open failed.
                IoUtils.closeQuietly(br);
            }
        } else {
            Logger.error("channelIdInit, fail to create assetMgr");
            useDefaultChannelId();
        }
    }

    private static void useDefaultChannelId() {
        ChannelConfig.channelId = 312008301;
    }

}
