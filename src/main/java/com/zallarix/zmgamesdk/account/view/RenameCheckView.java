/*
 * Confirmation view for a new name. It shows a prompt with the name highlighted and passes cancel
 * and confirm taps to the listeners supplied in the constructor, through RenameCancelListener and
 * RenameConfirmListener.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.StringUtils;

public class RenameCheckView extends BaseView {
    private static final int layoutId;
    View.OnClickListener cancelListener = null;
    View.OnClickListener confirmListener = null;
    private String name = null;
    private TextView cancelView = null;
    private TextView confirmView = null;

    public RenameCheckView(String name, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        super(layoutId);
        this.name = name;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);
        this.cancelView = (TextView)this.findView(R.id.cancelTv);
        this.confirmView = (TextView)this.findView(R.id.confirmTv);
        TextView hintView = (TextView)this.findView(R.id.hintTv);
        // Must follow the two findView calls, since it binds listeners on the views they return.
        this.bindClicks();
        // Builds the prompt, a newline, the name as clickable text in the cyanblue color, then a
        // question mark; the false and null arguments go straight to StringUtils.clickableText.
        hintView.setText(StringUtils.concatChars(new CharSequence[]{this.getString(R.string.sure_about_modifying_name_to_be), "\n", StringUtils.clickableText(this.name, this.getColor(R.color.cyanblue), false, null), "?"}));
        return this.getRootView();
    }

    private void bindClicks() {
        this.cancelView.setOnClickListener(new RenameCancelListener(this));
        this.confirmView.setOnClickListener(new RenameConfirmListener(this));
    }

    static {
        layoutId = R.layout.widget_acct_rename_check;
    }
}
