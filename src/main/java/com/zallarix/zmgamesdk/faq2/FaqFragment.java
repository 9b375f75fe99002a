/*
 * SDK page that shows a forum view for a URL. onCreate inflates the root layout, then adds a
 * centered container at 90% of the screen size and lets a ForumView build inside it. The forum's
 * close callback removes the container and calls onDismiss, which refreshes the session, shows the
 * float menu's buy panel and finishes the page. Activity results and back handling are passed on
 * to the forum view. The URL must be set through newInstance or setUrl before onCreate, because
 * setupForum reads it there.
 */
package com.zallarix.zmgamesdk.faq2;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.view.DismissListener;
import com.zallarix.zmgamesdk.account.view.PageContainer;
import com.zallarix.zmgamesdk.core.activity.BasePage;
import com.zallarix.zmgamesdk.core.misc.SessionManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;
import com.renletra.view.ForumView;

/**
 * Faq碎片，可以使用ForumView实现。
 *
 * Base {@link BasePage} subclass.
 *
 */
public class FaqFragment extends BasePage implements DismissListener
{
    /**
     * This is the inflated page layout, and the forum container is added to it and removed from
     * it.
     */
    ViewGroup rootView;

    RelativeLayout container;

    private ForumView forumView;

    private PageContainer pageConfig = null;

    /**
     * An empty string when no URL was given.
     */
    private String url = "";

    public static FaqFragment newInstance(String url) {
        FaqFragment fragment = new FaqFragment();
        fragment.setUrl(url);
        return fragment;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_faq,null);
        setContentView(rootView);
        setupForum();
    }

    private void setupForum() {
        container=new RelativeLayout(getHost().getActivity());
        forumView = new ForumView(this.url);
        float radius = rootView.getResources().getDimension(R.dimen.sdk_web_activity_round_radiu);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen gives a 972x1728 px container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( (int)(0.9 * metrics.widthPixels), (int)(0.9 * metrics.heightPixels));
        params.gravity = Gravity.CENTER;
        // The blocker consumes every touch on the container, so touches do not fall through to
        // views behind it.
        container. setOnTouchListener(new TouchBlocker(this));
        ViewParent layoutParent = container.getParent();
        if ( layoutParent != null)
            ((ViewGroup)layoutParent).removeView(container);
        rootView.addView(container, params);
        // The forum view is built only after the container is attached to the root view, so it
        // draws inside the sized, centered area.
        forumView.createView(getHost().getActivity() , container , rootView.getMeasuredWidth() ,rootView.getMeasuredHeight());
        forumView.setCornerRadius(radius);
        forumView.setCloseListener(new FaqDismissListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("ZMGameSDK onActivityResult");
        if (forumView != null)
        {
            forumView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isFullScreen() {
        Logger.debug("ZMGameSDK onBackKeyDown");
        if (forumView != null)
        {
           return forumView.onBackPressed();
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // Session refresh and buy panel are handled before finish closes the page.
        SessionManager.getInstance().refresh();
        FloatMenuManager.getInstance().showBuyPanel();
        finish();
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
