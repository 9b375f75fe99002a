/*
 * Turns ViewJumpEvents into UI actions. showPage posts an event on the default EventBus. The
 * singleton registered itself with the bus in its constructor, so it receives the event on the
 * main thread and picks an action by main type and then sub type: the plugin install prompt, pay
 * screens and dialogs, FAQ loading or share-info fetching. Nothing is received until init has
 * created the instance, and getInstance returns null before that. Dialogs are hosted on the
 * activity that SdkCore holds as its context.
 */
package com.zallarix.zmgamesdk.dispatch;

import android.app.Activity;
import android.app.AlertDialog;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.BindAccountActivity;
import com.zallarix.zmgamesdk.account.dialog.CheckBindAccountView;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.event.jump.ViewJumpEvent;
import com.zallarix.zmgamesdk.event.jump.faq.FaqJumpEvent;
import com.zallarix.zmgamesdk.event.jump.pay.PayProductJumpEvent;
import com.zallarix.zmgamesdk.event.jump.share.ShareJumpEvent;
import com.zallarix.zmgamesdk.pay.activity.PayFlowFragment;
import com.zallarix.zmgamesdk.pay.dialog.AlreadyBuyDialog;
import com.zallarix.zmgamesdk.pay.dialog.NetDownDialog;
import com.zallarix.zmgamesdk.pay.dialog.UnderAgeDialog;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;
import com.zallarix.zmgamesdk.share.ShareManager;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;

import org.greenrobot.eventbus.EventBus;

public class ViewDispatcher {
	/**
	 * Null until init runs; after that it is never reassigned or cleared.
	 */
	private static ViewDispatcher instance = null;
	
	private ViewDispatcher() {
	    // Subscribing in the constructor means the instance handles events from the moment it
	    // exists; nothing in this class unregisters it.
	    EventBus.getDefault().register(this);
	}
	
	/**
	 * A null event is only logged. Any other event goes through the bus rather than straight to
	 * receiveViewJumpEvent, so every ViewJumpEvent subscriber sees it and handling moves to the
	 * main thread.
	 */
	public void showPage(ViewJumpEvent event) {
		if (event != null) {
			Logger.debug("ViewDispatcher showPage ViewJumpEvent:" + event.toString());
			EventBus.getDefault().post(event);
		} else {
            Logger.debug("ViewDispatcher showPage ViewJumpEvent:null");
		}
	}
	
	/**
	 * Unknown main or sub types fall through every switch and do nothing; for example, main type 3
	 * or main type 1 with sub type 1 is ignored.
	 */
	@org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
	public final void receiveViewJumpEvent(ViewJumpEvent event) {
		if (event != null) {
			Logger.info("ViewDispatcher receiveViewJumpEvent ViewJumpEvent:" + event.toString());
			final int main_type = event.getMainType();
			final int sub_type = event.getSubType();

	        switch (main_type) {
	        // Main type 1 with sub type 2 asks whether to install the payment plugin; each
	        // listener gets this dispatcher so it can reach the current activity.
	        case 1:
	            switch (sub_type) {
	            case 2:
	                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  
	                builder.setTitle("提示");  
	                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");  
	                // The listeners, not the button roles, decide behaviour: the install listener
	                // is on the negative button and the dismiss listener is on the positive one.
	                builder.setNegativeButton("确定", new InstallConfirmListener(this));  
	                builder.setPositiveButton("取消", new InstallCancelListener(this));  
	                builder.create().show();  
	                break;
	            }
	            break;
	        // Main type 2 needs a PayProductJumpEvent; a failed cast is caught and logged, and the
	        // break then ends handling of the whole event.
	        case 2:
	            PayProductJumpEvent payEvent = null;
	            try {
	                payEvent = (PayProductJumpEvent) event;
				} catch (Exception e) {
				    Logger.error("ViewDispatcher receiveViewJumpEvent PayProductJumpEvent tran failed");
				    break;
	            }
				if (payEvent == null) {
				    Logger.error("ViewDispatcher receiveViewJumpEvent PayProductJumpEvent null");
				    break;
				}
	            
                switch (sub_type) {
                // Sub type 1 reports the purchase and switches to the pay flow screen, built from
                // the event's product, pay info and request.
                case 1:
                    BigDataLogger.report("SDK_purchase");
                    ZMGameSDK.defaultSDK().switchTo(PayFlowFragment.newInstance(payEvent.getProduct(), payEvent.getPayInfo(), payEvent.getPayRequest()));
                    break;
                case 2:
                    // Sub type 2 opens the bind-account screen; PayBindCallback later resumes the
                    // purchase through Pay.afterBindAccount.
                    ResultCallback payBindCallback = new PayBindCallback(this, payEvent);
                    ZMGameSDK.defaultSDK().switchTo(BindAccountActivity.create(payBindCallback));
                    break;
                case 3:
                    // Sub types 3 to 6 show dialogs over the current activity. Every callback or
                    // dialog gets the event, so the answer returns to Pay with the same request.
                    ResultCallback underAgeCallback = new UnderAgeCallback(this, payEvent);
                    new HostedDialog(getActivity(), new UnderAgeDialog(underAgeCallback)).showDialog(0);
                    break;
                case 4:
                    ResultCallback purchaseAuthCallback = new PurchaseAuthCallback(this, payEvent);
                    new HostedDialog(getActivity(), new CheckBindAccountView(purchaseAuthCallback, 2)).showDialog(0);
                    break;
                case 5:
                    new HostedDialog(getActivity(), new AlreadyBuyDialog(payEvent)).showDialog(0);
                    break;
                case 6:
                    new HostedDialog(getActivity(), new NetDownDialog(payEvent)).showDialog(0);
                    break;
                case 7:
                    // Sub type 7 shows a wait dialog with no pay callback. It casts the SdkCore
                    // context itself, which is the same cast getActivity performs.
                    new WaitDialog((Activity) SdkCore.getInstance().getContext()).showDialog(0);
                    break;
                }
	            break;
	        case 4:
	            // The cast assumes every main type 4 event is a FaqJumpEvent; only sub type 2
	            // acts, loading the FAQ from the type and parameter the event carries.
	            FaqJumpEvent faqEvent = null;
	            faqEvent = (FaqJumpEvent) event;
	            switch (sub_type) {
                case 2:
                    ZMGameSDK.defaultSDK().getFAQMgr().loadFaq(faqEvent.getFaqType(), faqEvent.getFaqParam());
                    break;
	            }
	            break;
	        case 5:
	        	// Main type 5 assumes a ShareJumpEvent; it reads the sub type again from the same
	        	// object, and only sub type 1 acts by fetching share info.
	        	ShareJumpEvent shareEvent = null;
	        	shareEvent = (ShareJumpEvent) event;
	        	switch (shareEvent.getSubType()) {
                case 1:
                    ShareManager.fetchShareInfo();
                    break;
                }
	        	break;
	        }
		}
	}
	
	/**
	 * Casts the SdkCore context on each call, so that context must be an Activity whenever a
	 * prompt or dialog is shown, or a ClassCastException is thrown.
	 */
	final Activity getActivity() {
	    return (Activity) SdkCore.getInstance().getContext();
	}

	/**
	 * Only the first call creates the instance, so calling init again never registers a second
	 * subscriber.
	 */
	public static void init() {
		if (instance == null) {
			instance = new ViewDispatcher();
		}
	}

	/**
	 * Returns null until init has been called.
	 */
	public static ViewDispatcher getInstance() {
		return instance;
	}
}
