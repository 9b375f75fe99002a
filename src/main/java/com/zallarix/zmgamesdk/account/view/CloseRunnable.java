/*
 * Defers PageContainer.close(): showDialog posts one to the content layout, so the close runs on a
 * later pass of the UI message queue.
 */
package com.zallarix.zmgamesdk.account.view;

/**
 * 关闭弹窗
 */
class CloseRunnable implements Runnable {

    final PageContainer container;

    CloseRunnable(PageContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.close();
    }
}
