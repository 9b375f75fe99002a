package com.zallarix.zmgamesdk.core.misc;

/**
 * Whether the game turned on the cloud-save sync (ZMGameSDK.initArchiveConfig): the archive
 * account list then goes to ArchiveAutoSync instead of the older archive manager.
 */
public class ArchiveSyncConfig {
    public static boolean enabled = false;
}
