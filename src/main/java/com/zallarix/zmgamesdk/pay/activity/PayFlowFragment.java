/*
 * Full-screen page that hosts the product payment view for one channel, order id and amount.
 * newInstance sets those three values before the page is created, because onCreate passes them to
 * PayProductView and wraps that view in a PageContainer whose dismissal finishes the page. Resume
 * and activity-result callbacks are forwarded to the payment view, and onDestroy closes the
 * container.
 */
package com.zallarix.zmgamesdk.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PayProductView;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class PayFlowFragment extends BasePage implements DismissListener {

    private PageContainer payView = null;
    private PayProductView payHelper = null;
    private int channel;
    private String orderId;
    private int amount;

    public static PayFlowFragment newInstance(int channel, String orderId, int amount) {
        PayFlowFragment fragment = new PayFlowFragment();
        fragment.setChannel(channel);
        fragment.setOrderId(orderId);
        fragment.setAmount(amount);
        return fragment;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);

        // Reads the values set by newInstance, so setters called after onCreate do not change the
        // view already built.
        payHelper = PayProductView.newInstance(channel, orderId, amount, activity);
        payView = PageContainer.create(activity, payHelper, this);
        setContentView(payView.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        payView.close();
        payView = null;

        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        finish();
    }


    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // payHelper is null until onCreate runs, so a callback arriving before then is dropped.
        if (null != payHelper) {
            payHelper.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != payHelper) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
