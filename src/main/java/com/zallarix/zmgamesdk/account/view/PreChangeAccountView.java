/*
 * Builds the pre-change account page on top of PreSimpleView. It shows the stored account name
 * masked in a read-only field and embeds an AccountInfoView panel. It also wires four actions
 * (switch account, change password, register and bind phone) to listeners that hold this page. The
 * bind-phone link appears only for email accounts outside one fixed domain. The account name is
 * fixed at construction; listeners pass it on when they rebuild this page or open the password
 * page.
 */
package com.zallarix.zmgamesdk.account.view;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;

/**
 * 预切换账号页面
 */
public class PreChangeAccountView extends PreSimpleView {
    private static final int LAYOUT_ID = R.layout.view_pre_change_account;
    String accountName = null;

    public static PreChangeAccountView newInstance(String account) {
        return new PreChangeAccountView(account);
    }

    private PreChangeAccountView(String account) {
        super(LAYOUT_ID);
        accountName = account;
        // Null becomes empty so the pattern checks in createView never see null.
        accountName = (accountName == null ? "" : accountName);
    }

    private CommonInputLayout accountInput = null;
    private AccountInfoView accountInfoView = null;
    private TextView changeAccountText = null;
    private View modifyPasswordLayout = null;
    private View registerLayout = null;
    private TextView bindPhoneText = null;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        accountInput = findView(R.id.accountInputLayout);
        // The panel looks up views in the inflated root, so it must be built after
        // super.createView.
        accountInfoView = new AccountInfoView(this, getRootView());
        changeAccountText = findView(R.id.changeAccountTv);
        modifyPasswordLayout = findView(R.id.modifyPasswordLayout);
        registerLayout = findView(R.id.registerLayout);
        bindPhoneText = findView(R.id.zm_sdk_bind_phone_tv);
        // setFlags replaces the paint flags with the underline flag alone.
        bindPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Email pattern: name characters, '@', domain characters, a dot, then two or three more
        // characters. The masking below uses the same pattern.
        boolean isEmail = accountName.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}");
        boolean isOwnDomain = accountName.endsWith("@mail.example");
        // For example, an email ending in @mail.example hides the link.
        bindPhoneText.setVisibility(isEmail && !isOwnDomain ? View.VISIBLE : View.GONE);

        bindClickListeners();

        // Read-only field: the user sees the account here but cannot edit it.
        accountInput.setTextWritable(false);
        String showName = accountName;
        // Masking example: 13912345678 shows as 139*****678.
        if (accountName.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
            if (accountName.length() > 6) {
                showName = accountName.substring(0, 3) + "*****" +
                        accountName.substring(accountName.length() - 3);
            }
        } else if (accountName.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
            int atIndex = accountName.lastIndexOf("@");
            if (atIndex > 4) {
                showName = accountName.substring(0, 1) + "*" +
                        accountName.substring(atIndex - 3);
            }
        }
        accountInput.setText(showName);

        return getRootView();
    }

    private void bindClickListeners() {
        changeAccountText.setOnClickListener(new ChangeAccountClickListener2(this));
        modifyPasswordLayout.setOnClickListener(new ModifyPasswordClickListener(this));
        registerLayout.setOnClickListener(new RegisterClickListener2(this));
        bindPhoneText.setOnClickListener(new BindPhoneClickListener(this));
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // Removes the panel's contact listener using the key it registered under.
        if (accountInfoView != null) {
            accountInfoView.unregister();
            accountInfoView = null;
        }
    }
}
