/*
 * Shows a bind-account hint dialog with a caller-supplied tip and cancel and confirm buttons.
 * createView fills the tip, sets the width and title, and wires the two listeners. The view also
 * serves as the ResultCallback passed on when confirm starts account binding, but both callback
 * methods do nothing.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

/**
 * 绑定账号的提示框
 * <p/>
 */

public class BindAccountHintView extends SimpleFriendView implements ResultCallback {

    private static final int LAYOUT_ID = R.layout.view_bind_hint;

    /**
     * Text shown as given; it is stored at construction and applied in each createView.
     */
    private final String tip;

    private View cancelButton = null;

    private View confirmButton = null;

    private TextView tipText;


    public static BindAccountHintView newInstance(String tip) {
        return new BindAccountHintView(tip);
    }

    private BindAccountHintView(String tip) {
        super(LAYOUT_ID);
        this.tip = tip;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        cancelButton = findView(R.id.cancelTv);
        confirmButton = findView(R.id.confirmTv);
        tipText = (TextView) findView(R.id.tv_band_tip);
        tipText.setText(tip);
        // getDimenPixelSize returns 0 while no host is set, so the width depends on setHost having
        // run first.
        setWidth((float) getDimenPixelSize(R.dimen.zm_sdk_window_friend_bind_account_hint_width));
        setTitleRes(R.string.zm_sdk_band_hint);
        setClickListeners();
        return getRootView();
    }

    private void setClickListeners() {
        cancelButton.setOnClickListener(new BindHintCancelListener(this));
        confirmButton.setOnClickListener(new BindHintConfirmListener(this));
    }

    /**
     * The view is handed to bindAccount as its callback; progress and completion are ignored.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinished() {

    }
}
