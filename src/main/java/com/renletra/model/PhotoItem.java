package com.renletra.model;

/**
 * One photo of an album, of the camera or of a web page. The id "empty_id" marks the add slot of
 * the photo panel.
 */
public class PhotoItem {
    private String id = null;
    private String path = null;
    private String thumbPath = null;
    private String imagePath = null;
    private String uri = null;
    private String name = null;
    private String bucketId = null;
    private int size = 0;
    private String text = null;
    private String filePath = null;
    private int mediaType = 0;
    private int rotation = 0;
    private long time = 0L;
    private boolean selected = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Selections are keyed by the photo's path, so one file is picked at most once.
     */
    public String getKey() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbnailPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Falls back to the path when no separate image path was set.
     */
    public String getImagePath() {
        return imagePath != null ? imagePath : path;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The address the image loader reads; a local photo without one is read from its file.
     */
    public String getUri() {
        if (uri == null && path != null) {
            return "file://" + path;
        }
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Time the photo was taken or last changed, in milliseconds.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
