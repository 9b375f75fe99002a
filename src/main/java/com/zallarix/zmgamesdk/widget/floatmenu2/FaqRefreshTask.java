/*
 * Runnable that registers a FaqView with the float window sub-manager; FaqView.refresh hands it to
 * ThreadUtil.execute.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

class FaqRefreshTask implements Runnable {

    final FaqView faq;

    FaqRefreshTask(FaqView faqView) {
        this.faq = faqView;
    }

    @Override
    public void run() {
        FloatMenuManager.getInstance().getFloatWindowSub().register(this.faq);
    }
}
