/*
 * Fills the channel account page's panel with the current user's avatar, numeric id and display
 * name. The constructor finds the views, gets the self contact and registers itself as that
 * contact's listener under its hash-code string. After that, onChanged refreshes the fields on
 * each change. ChannelAccountView calls unregister when it releases its views.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;
import com.zallarix.zmgamesdk.core.model.StrangerContact;

class ChannelAccountInfoView implements ContactCallback {
    final ChannelAccountView owner;
    private ImageView headImage = null;
    private TextView accountText = null;
    private TextView idText = null;
    private TextView nameText = null;
    private View modifyNameIcon = null;

    /**
     * May be null. In that case no listener is registered, and every later use checks for null
     * first.
     */
    StrangerContact accountManager = null;

    /**
     * 构造函数
     *
     * @param owner 所属页面
     * @param rootView 页面的根布局
     */
    public ChannelAccountInfoView(ChannelAccountView owner, View rootView) {
        this.owner = owner;
        headImage = null;
        accountText = null;
        idText = null;
        nameText = null;
        modifyNameIcon = null;
        accountManager = null;

        headImage = (ImageView) rootView.findViewById(R.id.headIv);
        accountText = (TextView) rootView.findViewById(R.id.accountTv);
        idText = (TextView) rootView.findViewById(R.id.idTv);
        nameText = (TextView) rootView.findViewById(R.id.nameTv);
        modifyNameIcon = rootView.findViewById(R.id.ivModifyName);
        accountManager = SdkCore.getInstance().getContactManager().getSelfStranger();
        register();
    }

    private void register() {
        modifyNameIcon.setOnClickListener(new ChannelRenameListener(this));
        if (accountManager != null) {
            // Registered under the hash-code string; unregister must pass the same string.
            accountManager.register("" + this.hashCode(), this);
        }
    }

    public void unregister() {
        if (accountManager != null) {
            accountManager.unregister("" + this.hashCode());
        }
    }

    @Override
    public void onChanged(String id, BaseContact contact) {
        ImageLoader.loadRoundHead(contact, headImage);
        // The id comes from the SDK user info, not from the contact passed in.
        idText.setText(StringUtils.concatChars(owner.getString(R.string.zm_sdk_account_mgr_hint_id), "" + SdkCore.getInstance().getUserInfo().zmId));
        boolean isStarred = accountManager != null && accountManager.isStarred();
        // The default name is the contact's unique id. A starred contact with a non-empty fallback
        // name shows that name instead.
        String name = contact.getUniqueId();
        if (isStarred && !TextUtils.isEmpty(accountManager.getFallbackName())) {
            name = accountManager.getFallbackName();
        }
        nameText.setText(StringUtils.concatChars(owner.getString(R.string.zm_sdk_account_mgr_hint_name), name));
        // The rename icon shows only for starred contacts. ChannelRenameListener checks the same
        // condition again on tap.
        modifyNameIcon.setVisibility(isStarred ? View.VISIBLE : View.GONE);
    }
}
