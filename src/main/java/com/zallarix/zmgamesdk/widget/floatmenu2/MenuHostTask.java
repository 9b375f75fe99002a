package com.zallarix.zmgamesdk.widget.floatmenu2;

/**
 * Runs 3 s after the logo was dragged: tucks the logo back against its edge.
 */
class MenuHostTask implements Runnable {
    final FloatLogo owner;

    MenuHostTask(FloatLogo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateLayout();
    }
}
