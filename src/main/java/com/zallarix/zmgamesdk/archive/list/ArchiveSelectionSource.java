/*
 * Supplies the selected position that each list row compares with its own.
 */
package com.zallarix.zmgamesdk.archive.list;

public interface ArchiveSelectionSource {
	int getSelectedIndex();
}
