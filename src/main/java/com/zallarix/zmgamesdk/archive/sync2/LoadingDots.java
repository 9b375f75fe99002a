/*
 * Animates a text view by appending a growing run of dots to a base text. start builds the object
 * and posts the first LoadingDotsTick, which rewrites the text and reposts itself every 600 ms.
 * stop cancels the pending posts on the private dispatcher.
 */
package com.zallarix.zmgamesdk.archive.sync2;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class LoadingDots {
    TextView textView;
    Runnable tick;
    MessageDispatcher handler;
    /**
     * Number of dots on the next tick; LoadingDotsTick cycles it from 0 through maxDots.
     */
    int dotCount;
    String baseText;
    int maxDots;

    public static LoadingDots start(@NonNull TextView textView, @NonNull String baseText, int maxDots) {
        LoadingDots dots =  new LoadingDots(textView, baseText, maxDots);
        dots.startTicking();
        return dots;
    }


    public LoadingDots(@NonNull TextView textView, @NonNull String baseText, int maxDots) {
        this.textView = textView;
        handler = new MessageDispatcher();
        this.baseText = baseText;
        this.maxDots = maxDots;
    }

    public void startTicking() {
        // Kept in a field because each tick reposts itself through dots.tick.
        tick = new LoadingDotsTick(this);
        handler.post(tick);
    }

    public void stop() {
        handler.cancelAll();
    }

}
