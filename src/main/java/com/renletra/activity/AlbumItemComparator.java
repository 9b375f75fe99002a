/*
 * Sorts PhotoItems newest first by negating the natural comparison of their getTime values. For
 * times 5 and 9, compareTo returns a negative value, which the negation flips, so 9 comes before
 * 5.
 */
package com.renletra.activity;

import java.util.Comparator;

import com.renletra.model.PhotoItem;

class AlbumItemComparator implements Comparator {

    final AlbumItemClickListener listener;

    AlbumItemComparator(AlbumItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareDescending((PhotoItem) first, (PhotoItem) second);
    }

    public int compareDescending(PhotoItem first, PhotoItem second) {
        return -first.getTime().compareTo(second.getTime());
    }
}
