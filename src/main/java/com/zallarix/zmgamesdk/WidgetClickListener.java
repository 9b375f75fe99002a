/*
 * Click listener that opens the float menu next to the SDK's float button, on the side the button
 * is snapped to.
 */
package com.zallarix.zmgamesdk;

import android.app.Activity;
import android.view.View;

import com.zallarix.zmgamesdk.widget.floatmenu.FloatMenu;

class WidgetClickListener implements View.OnClickListener {
    ZMGameSDK sdk;
    Activity activity;

    @Override
    public void onClick(View view) {
        FloatMenu.show(activity, sdk.floatMenuWidget, sdk.floatMenuWidget.isSnappedLeft());
    }
}
