package com.zallarix.zmgamesdk.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * A BaseDialog showing a DialogContent. It can't be cancelled by the back key or an outside
 * touch: only the content's own buttons close it.
 */
public class HostedDialog extends BaseDialog {

    private final DialogContent content;

    public HostedDialog(Activity activity, DialogContent content) {
        super(activity, false, false);
        this.content = content;
        content.setHost(this);
        setView(content.createView(activity.getLayoutInflater()));
    }

    /**
     * Hosts the content over the activity that the given view belongs to.
     */
    public HostedDialog(View anchor, DialogContent content) {
        this(findActivity(anchor.getContext()), content);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public DialogContent getContent() {
        return content;
    }

    public void show(int softInputMode) {
        showDialog(softInputMode);
    }

    public void close() {
        dismiss();
    }
}
