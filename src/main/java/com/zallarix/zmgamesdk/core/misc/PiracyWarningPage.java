/*
 * Full-screen SDK page that shows a PirateHintView with a hint text and download address, and
 * closes when the view is dismissed. Mode 1 replaces any set title and url with the piracy warning
 * string and a fixed download address. Destroying the page closes the container and clears
 * SessionManager's switching flag, allowing another warning page to open.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.account.view.PirateHintView;
import com.zallarix.zmgamesdk.core.activity.BasePage;

public class PiracyWarningPage extends BasePage implements DismissListener {
    private int mode;
    private String title, url;
    private PageContainer warningView = null;

    public static PiracyWarningPage newInstance() {
        PiracyWarningPage page = new PiracyWarningPage();
        return page;
    }

    /**
     * Must be set before onCreate, which reads mode, title and url once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl( String url ){
        this.url = url ;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);

        PirateHintView content = PirateHintView.newInstance(this);

        if( mode == 1 ){
            title = getString( R.string.piracy_warning );
            url = "https://download.example" ;
        }

        content.setHintContent( title );
        content.setDownloadUrl( url );

        warningView = PageContainer.create(activity, content, this);
        setContentView(warningView.getRootLayout());
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        warningView.close();
        warningView = null;
        super.onDestroy();
        // Runs after teardown, so switchToWarning can open a new page next time.
        SessionManager.getInstance().setSwitching(false);
    }

    @Override
    public void onDismiss() {
        finish();
    }
}
