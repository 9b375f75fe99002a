package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.view.BindAccountHintView;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

class FriendClickListener implements View.OnClickListener {
    final FloatMenuView host;

    FriendClickListener(FloatMenuView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BigDataLogger.reportClick("SDK_friend");
        // Unread is cleared before the bind check, so unbound users also lose the unread state.
        FloatMenuManager.getInstance().getFloatWindowSub().clearUnread();
        if (SdkCore.getInstance().getAccountMgr().isBound()) {
            FloatMenuManager.getInstance().getFloatWindowSub().showFriendPanel();
        } else {
            ZMGameSDK.defaultSDK().switchTo(AccountDialogPage
                    .create(BindAccountHintView
                            .newInstance(this.host.rootView.getResources().getString(R.string.zm_sdk_friend_system_bind_account_hint))));
        }
        // Hides this menu's friend red dot on every click, whichever page was opened.
        this.host.onHidden();
    }
}
