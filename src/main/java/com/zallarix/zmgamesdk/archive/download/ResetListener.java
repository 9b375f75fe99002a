/*
 * A single callback that tells an owner to drop its download state; the holder clears its
 * controller on it.
 */
package com.zallarix.zmgamesdk.archive.download;

public interface ResetListener {

    void reset();

}
