/*
 * Every message, whatever it contains, redraws the preview GIF view and moves it to its next
 * frame.
 */
package com.renletra.widget.bar;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {
    final FacePreviewListener listener;

    PreviewHandler(FacePreviewListener facepreviewlistener) {
        listener = facepreviewlistener;
    }

    @Override
    public void dispatchMessage(Message message)
    {
        listener.bar.previewGif.invalidate();
        listener.bar.previewGif.nextFrame();
    }
}
