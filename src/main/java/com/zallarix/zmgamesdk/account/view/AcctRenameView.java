/*
 * Builds the nickname-change page: createView looks up the input, cancel, confirm and hint views,
 * sets width and title, fills the hint from HTML and wires the listeners. The cancel and confirm
 * listeners each receive this view. submitNickname shows a wait dialog and hands the name to a new
 * RenameController, whose outcome goes to AcctRenameCallback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.controller.RenameController;
import com.zallarix.zmgamesdk.account.verify.LengthLimitFilter;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;

/**
 * 修改昵称
 */
public class AcctRenameView extends SimpleFriendView {

    private static final int layoutId = R.layout.view_acct_rename;

    /**
     * Package-private, unlike the other view fields; it stays null until createView has run.
     */
    EditText nicknameInput = null;

    private View cancelView = null;

    private View confirmView = null;

    public static AcctRenameView newInstance() {
        return new AcctRenameView();
    }

    private AcctRenameView() {
        super(layoutId);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        // Every findView call comes after the parent's createView; the casts rely on these ids
        // being an EditText and a TextView in view_acct_rename.
        nicknameInput = (EditText) findView(R.id.et_content);
        cancelView = findView(R.id.cancelTv);
        confirmView = findView(R.id.confirmTv);
        TextView hintView = (TextView) findView(R.id.hintTv);

        setWidth(getDimenPixelSize(R.dimen.zm_sdk_window_acct_rename_width));
        setTitleRes(R.string.modify_nickname);

        // The hint string is parsed as HTML, so any markup in it is rendered rather than shown as
        // literal tags.
        hintView.setText(Html.fromHtml(getString(R.string.first_rename_is_free_new_nickname_will_replace_zm_name)));
        bindListeners();

        return getRootView();
    }

    private void bindListeners() {
        // setFilters replaces any filters set in the layout with this single LengthLimitFilter,
        // whose limit argument is 14.
        nicknameInput.setFilters(new InputFilter[]{new LengthLimitFilter(14, true, true)});

        // Each listener holds this view so it can call back into it, for example into
        // submitNickname.
        cancelView.setOnClickListener(new RenameCancelClickListener(this));
        confirmView.setOnClickListener(new RenameConfirmClickListener(this));
    }

    private void rename(String newName) {
        ZMGameSDK.defaultSDK().switchTo(AccountDialogPage.create(
                new RenameCheckView(newName, null, new RenameDoubleCheckListener(this, newName)))
                .withOutsideCancelable());
    }

    void submitNickname(String nickname) {
        // The wait dialog is shown before the request starts. AcctRenameCallback handles the
        // result.
        displayWaitDialog(1);
        RenameController renameController = new RenameController();
        renameController.rename(nickname, new AcctRenameCallback(this));
    }
}
