/*
 * Orders detection results by last-modified time, oldest first, so after a sort the last entry is
 * the newest cloud archive.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.zallarix.zmgamesdk.core.misc.collections.ValueOrder;

import java.util.Date;

class ArchiveDateComparator implements ValueOrder<ArchiveDetectResult> {
    final AutoArchiveDetector outer;

    ArchiveDateComparator(AutoArchiveDetector outer) {
        this.outer = outer;
    }

    @Override
    public int compare(ArchiveDetectResult o1, ArchiveDetectResult o2) {
        Date date1 = o1.getLastModified();
        Date date2 = o2.getLastModified();
        // getLastModified never returns null; a result without metadata gets the current time and
        // so sorts as the newest.
        return Long.compare(date1.getTime(), date2.getTime());
    }
}
