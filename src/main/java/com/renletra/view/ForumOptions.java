/*
 * Fluent settings for the forum input: images and @ mentions start enabled, and maxCount starts at
 * -1. Each setter returns this so calls can chain.
 */
package com.renletra.view;

public class ForumOptions {
    private boolean enableImages = true;
    private boolean enableAt = true;
    private int maxCount = -1;

    public boolean getEnableImages() {
        return this.enableImages;
    }

    public ForumOptions setEnableImages(boolean enableImages) {
        this.enableImages = enableImages;

        return this;
    }

    public boolean getEnableAt() {
        return this.enableAt;
    }

    public ForumOptions setEnableAt(boolean enableAt) {
        this.enableAt = enableAt;

        return this;
    }

    public int getMaxCount() {
        return this.maxCount;
    }


    /**
     * The argument is stored as maxCount as given, with no range check.
     */
    public ForumOptions setMaxCount( int images ) {
        this.maxCount = images;

        return this;
    }
}
