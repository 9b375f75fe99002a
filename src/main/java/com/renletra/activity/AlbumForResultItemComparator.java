/*
 * Orders PhotoItems by time, newest first. compare casts both arguments to PhotoItem and negates
 * the natural comparison of their getTime values, so a later time sorts before an earlier one.
 */
package com.renletra.activity;

import java.util.Comparator;

import com.renletra.model.PhotoItem;

class AlbumForResultItemComparator implements Comparator {

    final AlbumForResultItemClickListener listener;

    AlbumForResultItemComparator(AlbumForResultItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(Object first, Object second) {
        // A list element that is not a PhotoItem makes this cast throw ClassCastException.
        return this.compareDescending((PhotoItem) first, (PhotoItem) second);
    }

    public int compareDescending(PhotoItem first, PhotoItem second) {
        return -first.getTime().compareTo(second.getTime());
    }
}
