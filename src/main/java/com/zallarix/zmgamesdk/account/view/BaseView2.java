/*
 * Builds a closable view by inflating a shared base layout and placing a caller-supplied content
 * layout inside its container. A close button is wired to close the view and then show the
 * floating buy panel.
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
 * 可以主动关闭的控件
 *
 */
public class BaseView2 extends BaseView {

    // 基础视图的布局
    private static final int LAYOUT_ID = R.layout.sdk_view_share_base_view;

    // 内部容器的视图Id
    private int contentLayoutId = 0;

    // 主动关闭按钮
    private View closeButton = null;

    // 构造器
    BaseView2(@LayoutRes int contentLayoutId) {
        super(LAYOUT_ID);
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // 调用父方法
        super.createView(inflater, container);

        closeButton = findView(R.id.closeBtn);
        // A content layout id of 0 means nothing is inflated into the container; passing the
        // container as root attaches the content to it.
        if (this.contentLayoutId != 0) {
            // 在内部添加容器控件
            RelativeLayout containerLayout = (RelativeLayout) findView(R.id.containerLayout);

            inflater.inflate(contentLayoutId, containerLayout);
        }

        // 设置关闭按钮事件
        closeButton.setOnClickListener(new CloseBuyPanelListener(this));
        return getRootView();
    }

    // 主动关闭控件
    protected void closeView() {
        // Without a host there is nothing to ask, so the close request is skipped.
        if (getHost() != null) {
            getHost().requestClose(this);
        }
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
