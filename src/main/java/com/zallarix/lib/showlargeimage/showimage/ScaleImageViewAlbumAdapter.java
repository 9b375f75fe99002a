package com.zallarix.lib.showlargeimage.showimage;

/**
 * Adapter of the large-image album whose pages report download progress; the progress listener
 * only holds it weakly.
 */
public class ScaleImageViewAlbumAdapter {
}
