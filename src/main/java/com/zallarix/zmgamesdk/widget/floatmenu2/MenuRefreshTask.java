/*
 * Runnable that registers a FloatMenuView with the float window sub-manager;
 * FloatMenuView.setupListeners hands it to ThreadUtil.execute.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

class MenuRefreshTask implements Runnable {

    final FloatMenuView menu;

    MenuRefreshTask(FloatMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        FloatMenuManager.getInstance().getFloatWindowSub().register(this.menu);
    }
}
