/*
 * Blocking wait dialog with an optional message. It registers for account events in onShown and
 * unregisters on dismissal, so a logout dismisses it only while it is shown. showWithTimeout shows
 * it and schedules a main-thread check that dismisses it and runs a callback if it is still open.
 * A pay message of type 10004 with sub-code 3 dismisses it early.
 */
package com.zallarix.zmgamesdk.widget.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.d.pay.PayBaseMsgEvent;

public class WaitDialog extends BaseDialog implements GameEventListener {
    private static final int layoutRes = R.layout.layout_wait;
    protected Activity activity2 = null;

    public WaitDialog(Activity activity) {
        super(activity, true, true);
        activity2 = activity;
        View view = activity.getLayoutInflater().inflate(layoutRes, null);
        setView(view);
    }

    public void onShowMessage(String message) {
        setMessage(message);
    }

    /**
     * Shows the dialog, with message when it is not null, and closes it after timeoutMillis; then
     * onTimeout, if given, runs on the main thread.
     */
    public void showWithTimeout(String message, int timeoutMillis, final Runnable onTimeout) {
        if (message != null) {
            setMessage(message);
        }
        showDialog(0);
        // Because of the isShowing check, if the dialog was already dismissed, for example by
        // sub-code 3 or a logout, the timeout neither dismisses it again nor runs onTimeout.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, timeoutMillis);
    }

    @Override
    protected void onShown() {
        super.onShown();

        ZMGameSDK.defaultSDK().registerAcctCallback(this);
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();

        ZMGameSDK.defaultSDK().unregisterAcctCallback(this);
    }

    @Override
    protected void onMessage(BaseEvent event){
        switch (event.getType()){
            case 10004: // 支付消息，动作为 3 时关闭等待框
            {
                // The cast treats every event of type 10004 as a PayBaseMsgEvent; sub-codes other
                // than 3 leave the dialog open.
                PayBaseMsgEvent e = (PayBaseMsgEvent)event;
                switch(e.getSubCode()) {
                    case 3:
                        dismiss();
                    break;
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onGameClose(DoneListener listener) {

    }

    @Override
    public void onGameLogin(DoneListener listener) {

    }


    @Override
    public void onGameLogout(DoneListener listener) {
        dismiss();
    }
}
