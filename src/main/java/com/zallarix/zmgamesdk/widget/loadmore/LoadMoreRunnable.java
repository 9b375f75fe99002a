/*
 * When run, sends message id 0 with zero arguments and no data through the footer's handler.
 */
package com.zallarix.zmgamesdk.widget.loadmore;

class LoadMoreRunnable implements Runnable {

    final LoadMoreFooter footer;

    LoadMoreRunnable(LoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public void run() {
        ((LoadMoreFooter) footer).handler.sendMessage(0, 0, 0, null);
    }
}
