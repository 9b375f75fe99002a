package com.renletra.data;

import com.renletra.misc.OrderedCache;
import com.renletra.model.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Photo state shared by the album, picker and preview screens, the input bar's photo panel and
 * the forum view: the album being browsed, the picks made in the picker, and the chosen photos
 * that go with the next reply. Picks become the chosen photos on commit.
 */
public class AlbumData {
    private static final String EMPTY_ID = "empty_id";

    private LinkedList<PhotoItem> photos = new LinkedList<PhotoItem>();
    private String albumName = null;
    private final OrderedCache<String, PhotoItem> selected = new OrderedCache<String, PhotoItem>();
    private final OrderedCache<String, PhotoItem> chosen = new OrderedCache<String, PhotoItem>();
    private final OrderedCache<String, PhotoDataObserver> observers = new OrderedCache<String, PhotoDataObserver>();
    private PhotoItem emptyItem = null;
    private int updateDepth = 0;
    private boolean changedDuringUpdate = false;

    // The album being browsed

    /**
     * Takes the album's photos; each is marked by whether it is among the picks.
     */
    public void setPhotos(LinkedList<PhotoItem> photos) {
        this.photos = photos == null ? new LinkedList<PhotoItem>() : photos;
        for (PhotoItem item : this.photos) {
            item.setSelected(selected.contains(item.getKey()));
        }
        notifyChanged();
    }

    public void setAlbumName(String name) {
        albumName = name;
    }

    public String getBucketName() {
        return albumName;
    }

    public LinkedList<PhotoItem> getPhotos() {
        return photos;
    }

    /**
     * The album's photos in order, keyed by photo key.
     */
    public OrderedCache<String, PhotoItem> getCurrentPhotos() {
        OrderedCache<String, PhotoItem> cache = new OrderedCache<String, PhotoItem>();
        for (PhotoItem item : photos) {
            cache.put(item.getKey(), item);
        }
        return cache;
    }

    // Picks made in the picker

    public void addSelection(PhotoItem item) {
        selected.put(item.getKey(), item);
        item.setSelected(true);
        notifyChanged();
    }

    public void removeSelection(PhotoItem item) {
        selected.remove(item.getKey());
        item.setSelected(false);
        notifyChanged();
    }

    public OrderedCache<String, PhotoItem> getSelected() {
        return selected;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Position of the item among the picks, or -1 when it is not picked.
     */
    public int indexOf(PhotoItem item) {
        if (item == null) {
            return -1;
        }
        LinkedList<PhotoItem> values = selected.values();
        for (int i = 0; i < values.size(); ++i) {
            if (values.get(i).getKey().equals(item.getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The picks become the chosen photos.
     */
    public void commit() {
        chosen.clear();
        for (PhotoItem item : selected.values()) {
            chosen.put(item.getKey(), item);
        }
        notifyChanged();
    }

    // Chosen photos

    public OrderedCache<String, PhotoItem> getSelectedPhotos() {
        return chosen;
    }

    /**
     * Paths of the chosen photos, in order.
     */
    public List<String> getItems() {
        List<String> paths = new ArrayList<String>();
        for (PhotoItem item : chosen.values()) {
            paths.add(item.getPath());
        }
        return paths;
    }

    public int getCount() {
        return chosen.size();
    }

    /**
     * Adds a photo (from the camera) to the chosen ones; it is also a pick, so a later commit
     * keeps it.
     */
    public void addPhoto(PhotoItem item) {
        item.setSelected(true);
        selected.put(item.getKey(), item);
        chosen.put(item.getKey(), item);
        notifyChanged();
    }

    public void removePhoto(PhotoItem item) {
        item.setSelected(false);
        selected.remove(item.getKey());
        chosen.remove(item.getKey());
        notifyChanged();
    }

    /**
     * The item shown as the add slot after the chosen photos.
     */
    public PhotoItem getEmptyItem() {
        if (emptyItem == null) {
            emptyItem = new PhotoItem();
            emptyItem.setId(EMPTY_ID);
        }
        return emptyItem;
    }

    // Reset

    /**
     * Drops the picks and the chosen photos.
     */
    public void clear() {
        for (PhotoItem item : selected.values()) {
            item.setSelected(false);
        }
        for (PhotoItem item : chosen.values()) {
            item.setSelected(false);
        }
        selected.clear();
        chosen.clear();
        notifyChanged();
    }

    // Hooks

    /**
     * The camera is about to add a photo, which is followed by a commit: picks not committed so
     * far are dropped first, so that they do not come along.
     */
    public void onCameraRequested() {
        for (PhotoItem item : selected.values()) {
            item.setSelected(chosen.contains(item.getKey()));
        }
        selected.clear();
        for (PhotoItem item : chosen.values()) {
            item.setSelected(true);
            selected.put(item.getKey(), item);
        }
        notifyChanged();
    }

    /**
     * Another page is shown; photos chosen for the previous page's reply are dropped.
     */
    public void onWebViewSwitched() {
        clear();
    }

    // Observers

    public void addObserver(String key, PhotoDataObserver observer) {
        observers.put(key, observer);
    }

    public void removeObserver(String key) {
        observers.remove(key);
    }

    /**
     * Holds notifications back until the matching endUpdate.
     */
    public void beginUpdate() {
        ++updateDepth;
    }

    public void endUpdate() {
        if (updateDepth > 0) {
            --updateDepth;
        }
        if (updateDepth == 0 && changedDuringUpdate) {
            changedDuringUpdate = false;
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (updateDepth > 0) {
            changedDuringUpdate = true;
            return;
        }
        for (PhotoDataObserver observer : observers.values()) {
            observer.onPhotoDataChanged();
        }
    }
}
