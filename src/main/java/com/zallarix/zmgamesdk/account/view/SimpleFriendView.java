/*
 * Friend window frame. Like SimpleAccountView, it inflates an optional content layout into
 * containerLayout, but it has only a close button and a title. createView also sets the root
 * layout's width from the zm_sdk_window_friend_default_width dimension. The close button calls
 * onClose, which asks the host to close this view, and onShow shows the close button only when the
 * host allows closing.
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
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;

public class SimpleFriendView extends BaseView {

    private final static int layoutId = R.layout.view_simple_friend;

    private int contentLayoutId = 0;

    /**
     * The layout whose width setWidth changes. Unlike the close button and the title, it is not
     * cleared in releaseViews.
     */
    private View rootLayout = null;

    private View closeButton = null;
    private TextView titleView = null;

    SimpleFriendView(@LayoutRes int contentId) {
        super(layoutId);
        this.contentLayoutId = contentId;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        rootLayout = findView(R.id.rl);

        closeButton = findView(R.id.closeBtn);
        titleView = findView(R.id.titleTv);

        // 0 means no content. Any other layout id is attached as a child of containerLayout.
        if (contentLayoutId != 0) {
            RelativeLayout containerLayout = findView(R.id.containerLayout);
            inflater.inflate(contentLayoutId, containerLayout);
        }

        // The dimension's pixel size is passed as a float, and setWidth truncates it to an int.
        setWidth(getDimenPixelSize(R.dimen.zm_sdk_window_friend_default_width));

        closeButton.setOnClickListener(new SimpleFriendCloseListener(this));

        return getRootView();
    }

    /**
     * Example: a width of 320.7 becomes 320 pixels. When the view has no layout params, new ones
     * are made with that width and WRAP_CONTENT height. Existing params keep their type and only
     * their width changes, and setLayoutParams is called so the new width is applied.
     */
    protected void setWidth(float width) {
        DebugLog.log("SimpleFriendView, setWidth, view: "
                + rootLayout + ", " + width + ", " + rootLayout.getLayoutParams());

        if (rootLayout != null) {
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = (int) width;
            }
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    protected void onClose() {
        getHost().requestClose(this);
    }

    /**
     * Valid only between createView and releaseViews, because titleView is null outside that span.
     */
    protected void setTitleRes(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();

        closeButton = null;
        titleView = null;
    }

    @Override
    public void onShow() {
        super.onShow();
        // closeButton is null before createView and after releaseViews, so visibility is updated
        // only while the button exists.
        if (closeButton != null) {
            boolean visible = getHost().canClose(this);
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
