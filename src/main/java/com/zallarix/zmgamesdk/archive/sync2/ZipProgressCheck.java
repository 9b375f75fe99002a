/*
 * Polled every 50 ms by ArchiveZipTask; returning false ends that worker's loop.
 */
package com.zallarix.zmgamesdk.archive.sync2;

public interface ZipProgressCheck {
    boolean shouldContinue();
}
