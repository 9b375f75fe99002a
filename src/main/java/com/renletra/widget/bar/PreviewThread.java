/*
 * Sends an empty message to the handler every 33 ms, about 30 ticks a second. The flag is checked
 * after each sleep, so the first tick comes after 33 ms and the thread ends once
 * InputFootBar.animating is false.
 */
package com.renletra.widget.bar;

import android.os.Handler;
import android.os.SystemClock;

class PreviewThread extends Thread {
    final FacePreviewListener listener;
    final Handler handler;

    PreviewThread(FacePreviewListener facepreviewlistener, Handler handler1) {
        listener = facepreviewlistener;
        handler = handler1;
    }

    @Override
    public void run()
    {
        do
        {
            SystemClock.sleep(33L);
            if(!InputFootBar.animating)
                return;
            handler.sendMessage(handler.obtainMessage());
        } while(true);
    }
}
