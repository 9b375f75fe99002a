/*
 * Carries out the deferred part of BasePage.finish on the main thread: pause, removal from the
 * page's own host, then teardown. The host is read before tearDown clears it, and a page that is
 * already destroyed is skipped, so a second finish does nothing.
 */
package com.zallarix.zmgamesdk.core.activity;

class PageFinisher implements Runnable
{
    final BasePage page;

    PageFinisher(BasePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (!page.destroyed) {
            page.onPause();
            if (page.host != null) {
                page.host.removePage(page);
            }
            page.tearDown();
        }
    }
}
