/*
 * Handles a folder pick for PhotoAlbumActivity. The folder's photos are sorted newest first and
 * stored, with the folder name, in loader2; AlbumLauncher then opens photo selection with the
 * activity's maxNum and fromSource.
 */
package com.renletra.activity;

import java.util.Collections;
import java.util.LinkedList;

import com.renletra.adapter.MaxCountListener;
import com.renletra.model.ImageFolder;

class AlbumItemClickListener implements MaxCountListener {

    final PhotoAlbumActivity activity;

    AlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setMaxCount(int position) {
        ImageFolder folder = this.activity.adapter.getFolder(position);
        LinkedList photos = folder.getPhotos();
        Collections.sort(photos, new AlbumItemComparator(this));
        this.activity.loader2.setPhotos(photos);
        this.activity.loader2.setAlbumName(folder.getName());
        AlbumLauncher.openPhotoSelect(this.activity, this.activity.maxNum, this.activity.fromSource);
    }
}
