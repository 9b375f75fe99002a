/*
 * Wraps one worker thread running ArchiveZipTask. start launches it, and cancel sets the flag that
 * the task reads and then interrupts the thread so its polling loop stops.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class ArchiveZipThread {
    boolean cancelled = false;

    private Thread thread;

    public ArchiveZipThread(ZipProgressCheck checker) {
        thread = new Thread(new ArchiveZipTask(this,checker));
    }


    public void start() {
        // Thread.start throws IllegalThreadStateException on a second call; the catch only logs,
        // so a repeated start has no effect.
        try {
            if (thread != null) {
                thread.start();
            }
        }
        catch (Exception e){
            Logger.d("ArchiveZipThread start e.getMessage()="+e.getMessage());
        }
    }

    public void cancel() {
        cancelled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }


}
