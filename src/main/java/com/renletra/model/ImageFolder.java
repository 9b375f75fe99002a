/*
 * Holds one album's bucket id and display name, and a mutable photo list that callers fill and
 * read in place.
 */
package com.renletra.model;

import java.util.LinkedList;

/**
 * One album (MediaStore bucket) and its photos.
 */
public class ImageFolder {
    private String bucketId;
    private String name;
    private LinkedList<PhotoItem> photos = new LinkedList<PhotoItem>();

    public ImageFolder(String bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list itself.
     */
    public LinkedList<PhotoItem> getPhotos() {
        return photos;
    }
}
