/*
 * Compares detection results by last-modified time, oldest first. The signum of the long
 * difference keeps large time gaps from overflowing an int result.
 */
package com.zallarix.zmgamesdk.archive.sync;

import com.zallarix.zmgamesdk.core.misc.collections.ValueOrder;

import java.util.Date;

class ArchiveEntryDateComparator implements ValueOrder<ArchiveDetectResult> {
	
	final ArchiveUploadDetector owner;

	ArchiveEntryDateComparator(ArchiveUploadDetector detector) {
		owner = detector;
	}

	@Override
	public int compare(ArchiveDetectResult value1, ArchiveDetectResult value2) {
		Date date1 = value1.getLastModified();
		Date date2 = value2.getLastModified();
		long diff = date1.getTime() - date2.getTime();
		return Long.signum(diff);
	}
	
}
