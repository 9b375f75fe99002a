package com.zallarix.zmgamesdk.widget.base;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The content of a HostedDialog: inflates its layout in createView and reaches the dialog that
 * hosts it through getHost().
 */
public class DialogContent {

    private final int layoutRes;
    private View view = null;
    private HostedDialog host = null;

    public DialogContent(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Subclasses call super.createView first, then look up their views and return getView().
     */
    protected View createView(LayoutInflater inflater) {
        view = inflater.inflate(layoutRes, null);
        return view;
    }

    protected View findView(int id) {
        return view == null ? null : view.findViewById(id);
    }

    protected View getView() {
        return view;
    }

    protected String getString(int resId) {
        return view.getContext().getString(resId);
    }

    protected int getColor(int resId) {
        return view.getContext().getResources().getColor(resId);
    }

    public HostedDialog getHost() {
        return host;
    }

    void setHost(HostedDialog host) {
        this.host = host;
    }
}
