/*
 * Opens pay pages through ViewDispatcher.showPage and checks the dialogs they put up and what a
 * click or a PayEvent does to them. Each test launches the SDK activity and registers on the
 * default EventBus to record ShouldLoginEvent values, then undoes both in reverse order. Subtypes
 * 3, 7 and 5 use the same product arguments, and SdkLaunch.idle lets queued UI work run before
 * each check.
 */
package com.zallarix.zmgamesdk.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.session.MiscUserDataUtil;
import com.zallarix.zmgamesdk.d.pay.PayEvent;
import com.zallarix.zmgamesdk.event.jump.pay.PayProductJumpEvent;
import com.zallarix.zmgamesdk.msg.pay.ShouldLoginEvent;
import com.zallarix.zmgamesdk.pay.SdkLaunch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewDispatcherTest {
    /**
     * Kept so that close can shut the activity down after each test.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * One entry per ShouldLoginEvent, in the order posted.
     */
    private final List<Boolean> shouldLogin = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        controller = SdkLaunch.launch();
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        SdkLaunch.close(controller);
    }

    @Subscribe
    public void onShouldLogin(ShouldLoginEvent event) {
        shouldLogin.add(event.shouldLogin());
    }

    /**
     * Shows a page, idles 100 ms and returns the newest dialog, which must already be showing.
     */
    private Dialog show(int subType) {
        ViewDispatcher.getInstance().showPage(PayProductJumpEvent.create(subType, 312, "m2csm.android.activation", 77));
        SdkLaunch.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void underAgeTipIsRememberedOnceConfirmedAndDecliningStopsThePage() {
        // The flag starts false, and a cancel leaves it false.
        assertFalse(MiscUserDataUtil.getDefault().isUnderAgeTip());
        show(3).findViewById(R.id.cancelTv).performClick();
        SdkLaunch.idle(50);
        assertFalse(MiscUserDataUtil.getDefault().isUnderAgeTip());

        Dialog tip = show(3);
        tip.findViewById(R.id.confirmTv).performClick();
        SdkLaunch.idle(50);
        assertFalse(tip.isShowing());
        assertTrue(MiscUserDataUtil.getDefault().isUnderAgeTip());
        // The cancel posted false and the confirm posted true, one event per click.
        assertEquals(java.util.Arrays.asList(false, true), shouldLogin);
    }

    @Test
    public void waitAndAlreadyBoughtDialogsClose() {
        Dialog wait = show(7);
        // The PayEvent alone closes the subtype 7 waiting dialog; no click is needed.
        EventBus.getDefault().post(PayEvent.create());
        SdkLaunch.idle(50);
        assertFalse(wait.isShowing());

        Dialog bought = show(5);
        // The subtype 5 dialog must offer a confirm button, whose click closes it.
        assertTrue(bought.findViewById(R.id.confirmTv) != null);
        bought.findViewById(R.id.confirmTv).performClick();
        SdkLaunch.idle(50);
        assertFalse(bought.isShowing());
    }
}
