/*
 * Fills the pre-change page's account panel with the current user's avatar, masked account name,
 * numeric id and display name. The constructor finds the panel's views, fetches the self contact
 * from the contact manager and registers itself as that contact's listener under a key built from
 * its hash code. After that, onChanged rewrites the avatar, texts and rename icon whenever the
 * contact reports a change. The owning page calls unregister when it releases its views, using the
 * same key.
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

/**
 * 账号信息页面界面逻辑
 */
class AccountInfoView implements ContactCallback {
    final PreChangeAccountView owner;
    private ImageView headImage = null;
    private TextView accountText = null;
    private TextView idText = null;
    private TextView nameText = null;
    private View modifyNameIcon = null;

    /**
     * Self contact from the contact manager. It may be null; every use checks for that, and when
     * it is null no change listener is registered.
     */
    StrangerContact accountManager = null;

    /**
     * 构造函数
     *
     * @param owner 所属页面
     * @param rootView 页面的根布局
     */
    public AccountInfoView(PreChangeAccountView owner, View rootView) {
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
        modifyNameIcon.setOnClickListener(new AccountInfoRenameListener(this));
        if (accountManager != null) {
            // The key is the decimal hash code as a string, so unregister must build the identical
            // string to remove this listener.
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
        // Defaults to the SDK user's name. The owner's stored account name replaces it only when
        // that name is a phone number or an email long enough to mask.
        String account = SdkCore.getInstance().getUserInfo().zmName;
        // Eleven digits starting with 13 to 19. For example, 13812345678 becomes 138*****678.
        if(owner.accountName.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")){
            if(owner.accountName.length() > 6){
                account = owner.accountName.substring(0,3) + "*****" + owner.accountName.substring(owner.accountName.length() - 3);
            }
        }else if (owner.accountName.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
            int index = owner.accountName.lastIndexOf("@");
            if(index>4) {
                account = owner.accountName.substring(0,1) + "*" + owner.accountName.substring(index - 3);
            }
        }
        accountText.setText(StringUtils.concatChars(owner.getString(R.string.zm_sdk_account_mgr_hint_account), account));
        // The id comes from the SDK user info, not from the contact passed in.
        idText.setText(StringUtils.concatChars(owner.getString(R.string.zm_sdk_account_mgr_hint_id), "" + SdkCore.getInstance().getUserInfo().zmId));
        boolean isStarred = accountManager != null && accountManager.isStarred();
        // The contact's unique id is the default name. A starred contact with a non-empty fallback
        // name shows that name instead.
        String name = contact.getUniqueId();
        if (isStarred && !TextUtils.isEmpty(accountManager.getFallbackName())) {
            name = accountManager.getFallbackName();
        }
        nameText.setText(StringUtils.concatChars(owner.getString(R.string.zm_sdk_account_mgr_hint_name), name));
        // The rename icon shows only for starred contacts. AccountInfoRenameListener repeats the
        // same check on tap.
        modifyNameIcon.setVisibility(isStarred ? View.VISIBLE : View.GONE);
    }
}
