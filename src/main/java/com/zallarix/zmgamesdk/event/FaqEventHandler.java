/*
 * Shows the FAQ loading view and, when a ShowFaqEvent with sub code 1 and a non-empty URL arrives,
 * hides that view and switches the SDK to a FaqFragment for the URL. The constructor subscribes
 * the instance to the default EventBus, so each constructed instance keeps receiving events.
 * getInstance lazily builds one shared instance.
 */
package com.zallarix.zmgamesdk.event;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.protocol.WebLoginProtocol;
import com.zallarix.zmgamesdk.faq.FaqLoadingHelper;
import com.zallarix.zmgamesdk.faq2.FaqFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaqEventHandler {

    private FaqLoadingHelper faqFragment;
    private static FaqEventHandler instance ;

    /**
     * Builds the instance on first call from the SDK's activity at that moment, and reuses that
     * instance on every later call.
     */
    public static FaqEventHandler getInstance() {
        if (instance == null)
            instance = new FaqEventHandler(ZMGameSDK.defaultSDK().getActivity());
        return instance;
    }
    public FaqEventHandler(@NonNull Activity activity) {
        faqFragment = new FaqLoadingHelper(activity);
        EventBus.getDefault().register(this);
    }

    public void show() {
        // The FAQ is shown only when checkNetworkError returns false; the WebLoginProtocol message
        // with code 2 is sent only after show.
        if (!SdkCore.getInstance().checkNetworkError())
        {
            faqFragment.show();
            WebLoginProtocol.send(SdkCore.getInstance() , (byte) 2);
        }
    }


    /**
     * Delivered on the main thread because it hides and switches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(ShowFaqEvent event) {
        // Sub code 1 is the only case handled; any other sub code is ignored.
        switch (event.getSubCode())
        {
            case 1:
            {
                String url = event.getContent();
                if (!TextUtils.isEmpty(url))
                {
                   faqFragment.hide();
                   ZMGameSDK.defaultSDK().switchTo(FaqFragment.newInstance(url));
                }
                break;
            }
        }
    }


}
