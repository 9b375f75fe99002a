/*
 * Account window frame that provides back, close and a title in a shared layout, with a subclass's
 * own content layout inflated into it. createView wires the back and close buttons to onBack and
 * onClose, which subclasses may override. onShow asks the host whether each button applies to this
 * view and hides any that does not. releaseViews drops the view references, so onShow's null
 * checks skip the buttons afterwards.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

public class SimpleAccountView extends BaseView {

    private final static int layoutId = R.layout.view_simple_account;

    /**
     * 0 means there is no content layout. Any other id is inflated into containerLayout.
     */
    private int contentLayoutId = 0;

    private View backButton = null;
    private View closeButton = null;
    private TextView titleView = null;

    SimpleAccountView(@LayoutRes int contentId) {
        super(layoutId);
        this.contentLayoutId = contentId;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        backButton = findView(R.id.backBtn);
        closeButton = findView(R.id.closeBtn);
        titleView = findView(R.id.titleTv);

        if (contentLayoutId != 0) {
            RelativeLayout containerLayout = findView(R.id.containerLayout);
            // Inflating with a parent attaches the content as a child of containerLayout.
            // Subclasses call super.createView first, so their own lookups run after this step.
            inflater.inflate(contentLayoutId, containerLayout);
        }

        backButton.setOnClickListener(new SimpleAccountBackListener(this));
        closeButton.setOnClickListener(new SimpleAccountCloseListener(this));

        return getRootView();
    }

    protected void onBack() {
        getHost().goBack();
    }

    protected void onClose() {
        getHost().requestClose(this);
    }

    /**
     * Valid only between createView and releaseViews, because titleView is null outside that span.
     */
    protected void setTitle(@NonNull String title) {
        titleView.setText(title);
    }

    protected void setTitleRes(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();

        backButton = null;
        closeButton = null;
        titleView = null;
    }

    @Override
    public void onShow() {
        super.onShow();

        // The button is null before createView and after releaseViews, so visibility is updated
        // only while the views exist.
        if (backButton != null) {
            boolean visible = getHost().canGoBack(this);
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (closeButton != null) {
            boolean visible = getHost().canClose(this);
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
