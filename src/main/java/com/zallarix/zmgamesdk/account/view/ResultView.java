/*
 * Result screen placed inside the simple account frame. The factories capture a title, an icon
 * resource, hint text and an optional back listener. createWithButton also stores button text and
 * a button listener, and it always uses the success logo as the icon. createView runs after the
 * frame is built by the superclass and pushes these captured values into the views. The action
 * button is hidden when its text is empty, and onBack hands the click to the supplied listener, or
 * falls back to the frame's default of going back in the host.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class ResultView extends SimpleAccountView {

    private final static int layoutId = R.layout.view_show_result;

    private String title = "";
    private int iconRes = 0;
    private String hintText = "";
    private View.OnClickListener backListener = null;

    private String buttonText = "";
    private View.OnClickListener buttonListener = null;

    private ImageView iconView = null;
    private TextView hintView = null;
    private TextView buttonView = null;

    /**
     * The icon is applied with setImageResource in createView. A null backListener keeps the
     * frame's default back behaviour.
     */
    public static ResultView create(String title, @DrawableRes int iconResId, String hintText, View.OnClickListener backListener) {
        ResultView view = new ResultView(title, iconResId, hintText, backListener);
        return view;
    }

    public static ResultView createWithButton(String title, String hintText, View.OnClickListener listener,
                                              String buttonText, View.OnClickListener buttonListener) {
        // The icon is fixed to the success logo here, so callers of this factory cannot choose
        // one.
        ResultView view = ResultView.create(title, R.drawable.zm_sdk_label_success_logo, hintText, listener);
        // The button values are stored before createView runs, so the text is already known when
        // createView decides whether the button is visible.
        view.setButton(buttonText, buttonListener);
        return view;
    }

    private ResultView(String title, @DrawableRes int iconResId, String hintText, View.OnClickListener backListener) {
        super(layoutId);

        this.title = title;
        this.iconRes = iconResId;
        this.hintText = hintText;
        this.backListener = backListener;
    }

    private void setButton(String buttonText, View.OnClickListener listener) {
        this.buttonText = buttonText;
        this.buttonListener = listener;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        iconView = findView(R.id.hintIv);
        hintView = findView(R.id.hintTv);
        buttonView = findView(R.id.btn);

        // setTitle writes into titleView, which super.createView sets, so this call has to come
        // after that one.
        setTitle(title);

        iconView.setImageResource(iconRes);

        hintView.setText(hintText);

        // Example: if buttonText is "" or null, TextUtils.isEmpty is true and the button is GONE.
        // Its text and listener are still set, but the user cannot reach them.
        buttonView.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
        buttonView.setText(buttonText);
        buttonView.setOnClickListener(buttonListener);

        return getRootView();
    }

    @Override
    protected void onBack() {
        Logger.log("showRetView, onBack");
        if (backListener != null) {
            // The root view is passed as the onClick argument, because onBack itself receives no
            // view.
            backListener.onClick(getRootView());
        } else {
            super.onBack();
        }
    }
}
