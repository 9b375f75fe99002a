/*
 * Acts as the base for views with a title, a hint and two buttons, each in its own row. createView
 * finds these controls by fixed IDs in whatever layout the subclass passes in. An ID missing from
 * that layout leaves its field null. close closes the view through its host.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;

/**
 * 两个按钮的页面
 * <p/>
 */
public class DualButtonView extends BaseView {

    protected TextView title = null;
    protected TextView hint = null;
    protected RelativeLayout leftRow = null;
    protected RelativeLayout rightRow = null;
    protected Button leftButton = null;
    protected Button rightButton = null;

    /**
     * The layout must contain tv_title, tv_hint, rl_left, rl_right, btn_left and btn_right for the
     * protected fields to be usable.
     */
    public DualButtonView(@LayoutRes int layoutRes) {
        super(layoutRes);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        super.createView(inflater, container);
        title = (TextView) findView(R.id.tv_title);
        hint = (TextView) findView(R.id.tv_hint);
        leftRow = (RelativeLayout) findView(R.id.rl_left);
        rightRow = (RelativeLayout) findView(R.id.rl_right);
        leftButton = (Button) findView(R.id.btn_left);
        rightButton = (Button) findView(R.id.btn_right);
        return getRootView();
    }

    /**
     * getHost falls back to the default container, so this still works after releaseViews.
     */
    public void close() {
        getHost().close();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
    }
}
