/*
 * Runs the logo's first docking once the window is measured: it waits for a global layout where
 * the logo's width is nonzero, clears firstLayout, then calls layoutMenu. Later layouts do
 * nothing.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.ViewTreeObserver;

class LogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FloatLogo owner;

    LogoLayoutListener(FloatLogo floatLogo) {
        this.owner = floatLogo;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.firstLayout && owner.logoView.getWidth() > 0) {
            owner.firstLayout = false;
            owner.layoutMenu();
        }
    }
}
