/*
 * Runnable that reruns FloatMenuView.refreshItems; setItemVisible posts it to the main thread
 * after changing the list.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

class MenuItemsRefreshTask implements Runnable {

    final FloatMenuView menu;

    MenuItemsRefreshTask(FloatMenuView menu){
        this.menu = menu;
    }
    @Override
    public void run() {
        menu.refreshItems();
    }
}
