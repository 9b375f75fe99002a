/*
 * When a folder at a given adapter position is picked, the folder's photos are sorted newest first
 * and stored, with the folder name, in the activity's albumData. PhotoSelectForResultActivity is
 * then started for a result, with the max count and source forwarded as the "max_num" and "from"
 * extras.
 */
package com.renletra.activity;

import android.content.Intent;

import java.util.Collections;
import java.util.LinkedList;

import com.renletra.adapter.MaxCountListener;
import com.renletra.model.ImageFolder;

class AlbumForResultItemClickListener implements MaxCountListener {

    final PhotoAlbumForResultActivity activity;

    AlbumForResultItemClickListener(PhotoAlbumForResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setMaxCount(int position) {
        ImageFolder folder = this.activity.adapter.getFolder(position);
        LinkedList photos = folder.getPhotos();
        // Sorts the folder's own list in place, so the folder keeps the newest-first order after
        // this call.
        Collections.sort(photos, new AlbumForResultItemComparator(this));
        this.activity.albumData.setPhotos(photos);
        this.activity.albumData.setAlbumName(folder.getName());
        Intent intent = new Intent(this.activity, PhotoSelectForResultActivity.class);
        intent.putExtra("max_num", this.activity.maxNum);
        intent.putExtra("from", this.activity.fromSource);
        // The request code is taken from this activity's "code" extra, with 3 used when it is
        // absent.
        int requestCode = this.activity.getIntent().getIntExtra("code", 3);
        this.activity.startActivityForResult(intent, requestCode);
    }
}
