/*
 * Timeout task that hides the owning helper's loading dialog when run.
 */
package com.zallarix.zmgamesdk.faq;

class HideLoadingTask implements Runnable {
    final FaqLoadingHelper owner;

    HideLoadingTask(FaqLoadingHelper faqLoadingManager) {
        owner = faqLoadingManager;
    }

    @Override
    public void run() {
        owner.hide();
    }
}
