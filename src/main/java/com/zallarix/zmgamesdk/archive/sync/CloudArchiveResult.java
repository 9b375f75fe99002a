/*
 * Detection outcome: a status code and, only for code 0, the copied archive map.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.zallarix.zmgamesdk.core.misc.collections.HashList;

public class CloudArchiveResult {

    public int resultCode;
    public HashList<String, ArchiveDetectResult> archiveMap;

}
