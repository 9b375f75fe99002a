/*
 * Click handler that asks the menu's owner to hide the more menu.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

/**
 * 收起二级菜单
 */
class PackUpClickListener implements View.OnClickListener {

    final FloatMenuView host;

    PackUpClickListener(FloatMenuView host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // A menu built without an owner ignores the tap instead of failing.
        if(this.host.callback != null){
            this.host.callback.hideMoreMenu();
        }
    }
}
