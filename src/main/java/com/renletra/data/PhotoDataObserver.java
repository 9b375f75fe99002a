package com.renletra.data;

/**
 * Told whenever the album data or its selection changes.
 */
public interface PhotoDataObserver {
    void onPhotoDataChanged();
}
