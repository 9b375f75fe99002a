/*
 * A draggable float button whose icon is shown or hidden from an EventBus TokenRequest. Only sub
 * code 1 is acted on; the button then unregisters, so the first such event alone decides
 * visibility.
 */
package com.zallarix.zmgamesdk.widget.floatbtn;

import android.view.View;
import android.widget.ImageView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.request.TokenRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatButton extends DraggableFloatView {

    private ImageView icon;

    private static int layoutId = R.layout.floater_btn_layout;

    /**
     * Delivered on the main thread, so the view can be changed directly; events with any other sub
     * code leave the icon as is and keep the subscription alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveClientService(TokenRequest tokenRequest) {
        if (tokenRequest.getSubCode() == 1) {
            if (tokenRequest.isFlagSet()) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            EventBus.getDefault().unregister(this);
        }
    }
}
