/*
 * Close callback for the forum view. It removes the fragment's forum container from the root view,
 * then runs the fragment's dismiss handling.
 */
package com.zallarix.zmgamesdk.faq2;

import com.renletra.misc.VoidListener;

class FaqDismissListener implements VoidListener
{

    final FaqFragment fragment;

    FaqDismissListener(FaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override/*关闭faq*/
    public void onTriggered() {
        fragment.rootView.removeView(fragment.container);
        fragment.onDismiss();
    }
}
