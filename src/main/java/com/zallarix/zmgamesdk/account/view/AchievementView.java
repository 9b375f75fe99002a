/*
 * Shows the game achievement page in a web view inside an SDK panel. createView inflates the
 * layout and finds the close button, title and web view. It registers the login-token bridge on
 * the web view, turns on cache-first loading, loads the achievement URL, and wires the close
 * button to onClose. onMessage passes authorised login tokens from notice events to that bridge.
 * releaseViews destroys the web view before the base class releases its views.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.webauth.event.WebAuthorizeTokenEvent;
import com.zallarix.zmgamesdk.d.event.NoticeMsgEvent;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.LoginTokenBridge;

public class AchievementView extends BaseView {

    private static final int layoutId = R.layout.view_achievement;

    public static AchievementView create() {
        return new AchievementView();
    }

    private AchievementView() {
        super(layoutId);
    }

    private View closeBtn = null;
    private TextView titleTv = null;
    private CommonWebView webView = null;

    @Override
    public View createView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        super.createView(layoutInflater, parent);

        closeBtn = findView(R.id.closeBtn);
        titleTv = (TextView) findView(R.id.titleTv);

        webView = (CommonWebView) findView(R.id.webViewLayout);
        // The bridge is registered before loadUrl further down, so it is already in place when the
        // page starts loading.
        initWebView();

        titleTv.setText(R.string.game_achievement);
        webView.useCacheFirst();
        String url = UrlConfig.getAchieveUrl();
        webView.loadUrl(url);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("achView, close click");
                onClose();
            }
        });

        return getRootView();
    }

    private void initWebView() {
        LoginTokenBridge.registerLoginToken(webView);
    }

    @Override
    public void releaseViews() {
        // webView stays null if createView never ran, and this guard then skips destroying it.
        if (webView != null) {
            webView.destroyWebView();
        }
        // The web view is destroyed before the base release runs, while the reference is still
        // held here.
        super.releaseViews();

        closeBtn = null;
        titleTv = null;
    }

    @Override
    public void onMessage(BaseEvent event) {
        switch (event.getType()) {
            // From notice events, only message type 1 is cast to WebAuthorizeTokenEvent. Its seq,
            // uid, mobileId and token are forwarded to the bridge.
            case 10009: {
                final NoticeMsgEvent noticeEvent = (NoticeMsgEvent) event;
                switch (noticeEvent.getSubCode()) {
                    case 1: {
                        Logger.info("achView, receive auth login msg");
                        final WebAuthorizeTokenEvent evt = (WebAuthorizeTokenEvent) noticeEvent;
                        LoginTokenBridge.onLoginTokenAuthorized(evt.getSeq(), evt.getUid(), evt.getMobileId(), evt.getToken());
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Closes this view through its host first, then brings back the floating menu's buy panel.
     * Subclasses that override this take over both steps.
     */
    protected void onClose() {
        getHost().requestClose(this);
        FloatMenuManager.getInstance().showBuyPanel();
    }

}
