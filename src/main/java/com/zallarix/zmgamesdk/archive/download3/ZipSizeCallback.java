/*
 * Forwards each size reported during zipping to the upload dispatcher as progress code 6, which
 * UploadProgressCallback hands to the listener.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ZipSizeCallback implements ZipProgressListener {
    final ZipRunnable owner;
    ZipSizeCallback(ZipRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onZipProgress(int size) {
        Logger.debug("archive size =" + size);
        owner.owner.dispatcher.sendMessage(1, 6, size, null);
    }
}
