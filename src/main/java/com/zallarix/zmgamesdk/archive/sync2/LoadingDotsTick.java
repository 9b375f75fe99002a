/*
 * One step of the LoadingDots animation: it writes the text for the current count, advances or
 * wraps the count, and schedules the next step.
 */
package com.zallarix.zmgamesdk.archive.sync2;

class LoadingDotsTick implements Runnable {
    final LoadingDots dots;

    LoadingDotsTick(LoadingDots dots) {
        this.dots = dots;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dots.dotCount; i += 1) {
            builder.append(".");
        }
        dots.textView.setText(dots.baseText + builder.toString());
        // With maxDots 3, the text cycles through base, base., base.., base... and then back to
        // base.
        dots.dotCount += 1;
        if (dots.dotCount > dots.maxDots) {
            dots.dotCount = 0;
        }
        // Reposting here keeps the loop alive until LoadingDots.stop cancels it.
        dots.handler.postDelayed(dots.tick, 600);
    }
}
