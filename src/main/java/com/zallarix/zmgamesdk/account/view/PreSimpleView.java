/*
 * Base page with a close button and logo placed around an optional content layout. Subclasses pass
 * their own layout id, which createView inflates into the shared frame's container. The close
 * button calls goBack, which asks the host to close this page.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;

/**
 * 带返回的简单内容布局界面
 */
public class PreSimpleView extends BaseView {
    private static final int LAYOUT_ID = R.layout.view_pre_simple;

    private int contentLayoutId = 0;
    private View closeButton = null;

    /**
     * 构造函数
     * @param contentLayoutId
     *            内容布局文件ID值，不为0时填充到容器布局中
     */
    PreSimpleView(@LayoutRes int contentLayoutId) {
        // Every subclass shares this frame layout; the content layout id is kept for createView.
        super(LAYOUT_ID);
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);

        closeButton = findView(R.id.closeBtn);

        // A content id of 0 means nothing is inflated and the container stays empty.
        if (contentLayoutId != 0) {
            RelativeLayout containerLayout = findView(R.id.containerLayout);
            inflater.inflate(contentLayoutId, containerLayout);
        }

        closeButton.setOnClickListener(new CloseClickListener2(this));
        ((ImageView)findView(R.id.ivLogo)).setImageResource(R.drawable.zm_sdk_label_logo);

        return getRootView();
    }

    /**
     * Protected, so subclasses can override what the close button does.
     */
    protected void goBack() {
        getHost().requestClose(this);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        closeButton = null;
    }
}
