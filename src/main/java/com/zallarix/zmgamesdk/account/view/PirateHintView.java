/*
 * Piracy warning dialog that shows a hint text and a 30-second countdown, after which the app's
 * own process is ended. The close button ends the process at once, and the download button opens
 * downloadUrl and then ends it. The FAQ button stops the countdown, opens the FAQ and dismisses
 * through the PiracyWarningPage listener. The helper listener classes and CountDownHandler read
 * the package-private fields directly.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.PiracyWarningPage;

/**
 * 盗版提示浮窗
 *
 */
public class PirateHintView extends BaseView {

    public static final int layoutRes = R.layout.sdk_pirate_hint_layout;
    private ImageView closeButton;
    private TextView hintText;
    private TextView leftButton;
    private String hintContent;
    TextView countdownText;
    String downloadUrl;
    Handler countDownHandler = null;
    PiracyWarningPage listener;

    public static PirateHintView newInstance(PiracyWarningPage listener) {
        return new PirateHintView(listener);
    }

    public PirateHintView(PiracyWarningPage listener) {
        super(layoutRes);
        this.listener = listener;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        closeButton = (ImageView) findView(R.id.iv_close);
        hintText = (TextView) findView(R.id.tv_pirate_hint);
        leftButton = (TextView) findView(R.id.tv_left);
        countdownText = (TextView) findView(R.id.tv_right);


        countDownHandler = new CountDownHandler(this);
        // The first message carries 30 and is due at once, so the label shows 30 immediately and
        // reaches 0 after about 30 seconds.
        countDownHandler.sendEmptyMessageDelayed(30, 0L);


        // The hint text is applied only here, so setHintContent must be called before createView.
        hintText.setText(hintContent);

        closeButton.setOnClickListener(new CloseKillListener(this));
        leftButton.setOnClickListener(new FaqClickListener(this));
        countdownText.setOnClickListener(new DownloadClickListener(this));

        return getRootView();
    }

    public void setHintContent(String hint) {
        hintContent = hint;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

}
