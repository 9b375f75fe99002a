package com.zallarix.lib.showlargeimage.showimage;

/**
 * Told of a large image's download progress, as text ("25%") and as a percentage.
 */
public interface ImageLoadCallback {
    void onProgressText(String text);

    void onProgress(int percent);
}
