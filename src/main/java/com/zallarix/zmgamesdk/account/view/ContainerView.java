/*
 * Base for views that share one outer frame layout. The constructor always hands the frame layout
 * to BaseView and keeps the subclass's own layout id. createView inflates that inner layout into
 * the frame's containerLayout RelativeLayout, so subclasses call super.createView first and then
 * look up their own widgets. notifyBack asks the host to close the page.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;

/**
 * 把一个内嵌的视图包含在一个包装类里面
 *
 */
public class ContainerView extends BaseView {

    private static final int layoutRes = R.layout.view_pay_base_view;
    private int layoutId = 0;

    ContainerView(@LayoutRes int layoutId) {
        super(layoutRes);
        this.layoutId = layoutId;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        // A layout id of 0 means no inner content, and the frame is returned with its container
        // left empty.
        if (layoutId != 0) {
            RelativeLayout rl = (RelativeLayout) findView(R.id.containerLayout);
            inflater.inflate(layoutId, rl);
        }
        return getRootView();
    }

    /**
     * Asks the host to close this view's page; does nothing when the view has no host.
     */
    protected void notifyBack() {
        if (getHost() != null) getHost().requestClose(this);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
