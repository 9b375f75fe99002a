/*
 * Sends the player to help pages shown in FaqFragment. A logged-out player gets the fixed
 * customer-service page from openFaq. A logged-in player gets a FAQ or question page built by
 * FaqUrlBuilder, which needs a base URL list and key that arrive later as a TokenRequest event.
 * Until then the wanted page is kept in pendingAction, a loading dialog is shown and a request is
 * sent, and receiveMessage stores the configuration and replays the action. The same events carry
 * red-dot state, which is pushed to keyed RedDotCallback listeners.
 */
package com.zallarix.zmgamesdk.faq;

import android.app.Activity;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.protocol.ClientServiceProtocol;
import com.zallarix.zmgamesdk.faq2.FaqFragment;
import com.zallarix.zmgamesdk.account.request.TokenRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaqController implements GameEventListener {

    /**
     * Page to reopen once configuration arrives: -1 none, 1 the question page from openPayPage, 2
     * the FAQ page from openGameFaq.
     */
    private int pendingAction = -1;
    /**
     * Last red-dot state from events; each newly registered listener is given this value.
     */
    private boolean redDotShown = false;

    private Activity activity;
    private FaqUrlBuilder urlBuilder;
    private FaqLoadingHelper loadingHelper;
    private HashList<String, RedDotCallback> redDotListeners;

    public FaqController(Activity activity) {
        this.activity = activity;
        this.urlBuilder = new FaqUrlBuilder();
        this.loadingHelper = new FaqLoadingHelper(activity);
        this.redDotListeners = new HashList<>();

        // Subscribes to account callbacks, used for logout, and to EventBus, used for TokenRequest
        // replies.
        ZMGameSDK.defaultSDK().registerAcctCallback(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Appends a fixed suffix to the customer-service base, encodes the result through UrlConfig
     * and opens it; an empty encoded URL ends the call with a debug log. Needs no login or
     * configuration.
     */
    public static void openFaq() {
        String defaultUrl = UrlConfig.getCustomerServiceUrl();
        defaultUrl = defaultUrl + "4430BE42902F26A7FE9301BA77F86DC29F87CC5FCB769F1965BDC691092A870B603A6CCA004EA25694DF954B226FD41253EE03060AE14CDD08B9F06B1FA29F58AA95D7239A9BF30D1888F63C74ABC587E6A464598A81C2130A8E830D56CE5A51";
        String url = UrlConfig.encodeUrl(defaultUrl);
        StackLog.log((Object) ("faq openFAQDefUrl url =" + url));
        if (TextUtils.isEmpty(url)) {
            Logger.d("openFAQDefUrl url =" + url);
            return;
        }
        ZMGameSDK.defaultSDK().switchTo(FaqFragment.newInstance(url));
    }

    /**
     * Clears any pending action and sends the two client-service requests, with codes 0 and 1.
     */
    public void resetState() {
        this.pendingAction = -1;

        ClientServiceProtocol.sendClientService(SdkCore.getInstance(),
                SdkConfig.projectId, (byte) 0);

        ClientServiceProtocol.sendClientService(SdkCore.getInstance(),
                SdkConfig.projectId, (byte) 1);
    }

    /**
     * Returns true when the builder still lacks base URLs or the key. In that case it shows the
     * loading dialog and sends a code-0 request, so the caller stops and waits for receiveMessage
     * to replay the action.
     */
    private boolean handleLoginRequired() {
        boolean needsLogin = false;

        if (!urlBuilder.isConfigured()) {
            needsLogin = true;

            loadingHelper.show();

            ClientServiceProtocol.sendClientService(SdkCore.getInstance(),
                    SdkConfig.projectId, (byte) 0);
        }

        return needsLogin;
    }

    /**
     * Logged-out players get the default page instead. A network error ends the call silently;
     * otherwise the question is stored before the page is built.
     */
    public void loadFaq(String category, String question) {

        if (!SdkCore.getInstance().getAccountInfo().isLoggedIn()) {
            openFaq();
            return;
        }

        if (ArchiveManager.checkNetworkError()) {
            return;
        }

        urlBuilder.setQuestion(category, question);
        openPayPage();
    }

    /**
     * Action 1 is marked pending before the configuration check, so a configuration reply can call
     * back here. It stays set after the page opens, so any later code-0 event opens the page
     * again. An empty built or encoded URL ends the call.
     */
    private void openPayPage() {
        final int FAQ_PAY = 1;
        pendingAction = FAQ_PAY;

        if (handleLoginRequired()) {
            return;
        }

        String url = urlBuilder.getPayUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        url = UrlConfig.encodeUrl(url);
        if (TextUtils.isEmpty(url)) {
            Logger.d("openPayUrl encodeUrl=" + url);
            return;
        }

        ZMGameSDK.defaultSDK().switchTo(FaqFragment.newInstance(url));
    }

    public void openGameFaq() {
        if (!SdkCore.getInstance().getAccountInfo().isLoggedIn()) {
            openFaq();
            return;
        }

        if (ArchiveManager.checkNetworkError()) {
            return;
        }

        final int FAQ_URL = 2;
        pendingAction = FAQ_URL;

        if (handleLoginRequired()) {
            return;
        }

        String url = urlBuilder.getFaqUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ZMGameSDK.defaultSDK().switchTo(FaqFragment.newInstance(url));

        // Tells listeners to hide the dot but leaves redDotShown unchanged, so a listener
        // registered later still gets the stored value.
        setRedDotVisible(false);
    }

    /**
     * Replays the remembered action; -1 or any other value does nothing. Each replay checks the
     * configuration again, so an event without a URL list or key shows the dialog and sends
     * another request.
     */
    private void retryPending() {
        switch (pendingAction) {
            case 1:
                openPayPage();
                break;
            case 2:
                openGameFaq();
                break;
            default:
                break;
        }
    }

    /**
     * Logout drops the pending action, the configuration and the question, so the next page
     * request asks for configuration again.
     */
    @Override
    public void onGameLogout(DoneListener listener) {
        pendingAction = -1;
        urlBuilder.reset();
    }

    @Override
    public void onGameLogin(DoneListener listener) {

    }

    @Override
    public void onGameClose(DoneListener listener) {
    }

    /**
     * Runs on the main thread. Code 0 carries configuration, with the URL list in the account-name
     * field and the key in the token field. Code 1 carries the red-dot flag and code 2 clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(final TokenRequest event) {
        StackLog.log((Object) ("faq ClientServiceEvent event.getSubId() =" + event.getSubCode()));
        switch (event.getSubCode()) {
            case 0: {
                // FAQ configuration arrived: store it and resume the pending action
                loadingHelper.hide();

                String baseUrls = event.getAccountName();
                String appKey = event.getAccountToken();

                urlBuilder.setConfig(baseUrls, appKey);

                retryPending();
                break;
            }
            case 1: {
                // red dot state
                redDotShown = event.isFlagSet();

                StackLog.log((Object) ("faq ClientServiceEvent.RED_DOT mIsShowRedDot=" + redDotShown));
                setRedDotVisible(redDotShown);
                break;
            }
            case 2: {
                // red dot cleared
                redDotShown = false;
                setRedDotVisible(redDotShown);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Notifies each registered callback, walking the list by position.
     */
    private void setRedDotVisible(boolean isShow) {
        for (int i = 0; i < redDotListeners.size(); ++i) {
            RedDotCallback callback = redDotListeners.getByPosition(i);
            callback.onRedDotChanged(isShow);
        }
    }

    /**
     * A non-null callback is told the current red-dot state at once, so it need not wait for the
     * next event.
     */
    public void registerRedDotListener(String key, RedDotCallback callback) {
        redDotListeners.put(key, callback);
        if (callback != null) {
            callback.onRedDotChanged(redDotShown);
        }
    }

    public void unregisterRedDotListener(String key) {
        redDotListeners.remove(key);
    }
}
