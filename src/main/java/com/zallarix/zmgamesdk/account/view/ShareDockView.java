/*
 * Share panel. createView reads the share link, the picture list and the message from
 * SdkPreferences, falling back to built-in defaults for each. It shows the pictures in a pager and
 * the message plus link in a text view, then wires one listener to each share entry. Those
 * listeners call back into saveImage, shareImage or copyShareLink. saveImage and shareImage take
 * the pager's current page as the image and start a background task that prepares the file.
 * activity, shareUrl and shareMessage are package-visible fields that the tasks and listeners
 * read, and recordShare turns a share target and a status into a success or failure event.
 */
package com.zallarix.zmgamesdk.account.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.friend.bar.emotion.SdkPreferences;
import com.zallarix.zmgamesdk.core.misc.ClipboardUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.share.ShareListener;
import com.zallarix.zmgamesdk.share.ShareManager;
import com.zallarix.zmgamesdk.share.SharePagerAdapter;
import com.zallarix.zmgamesdk.share.ShareTarget;

public class ShareDockView extends BaseView2 {

    private final static int layoutId = R.layout.sdk_view_share_dock;

    /**
     * Set by create before createView runs. It is read by the tasks and listeners, and
     * releaseViews sets it back to null.
     */
    Activity activity = null;

    private ViewPager imagePager;

    private RelativeLayout wechatFriendLayout = null;
    private RelativeLayout wechatMomentsLayout = null;
    private RelativeLayout qqLayout = null;
    private RelativeLayout weiboLayout = null;
    private RelativeLayout saveLocalLayout = null;
    private RelativeLayout systemLayout = null;
    private RelativeLayout copyLayout = null;
    /**
     * Filled in by createView and read by ShareImageTask and ShareMomentsListener, so both values
     * are null until createView has run.
     */
    String shareUrl ;
    String shareMessage;

    /**
     * One entry for each pager page. The pager's current index chooses which entry save and share
     * use.
     */
    private String[] pictures;

    public static ShareDockView create(Activity activity) {
        ShareDockView view = new ShareDockView();
        view.setActivity(activity);
        return view;
    }

    private ShareDockView() {
        super(layoutId);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        // 可由平台设置分享后带的链接
        SdkPreferences sp = SdkPreferences.getInstance(activity);
        shareUrl = sp.getString("share_url");
        // A missing or empty preference gives a fixed default link.
        if(TextUtils.isEmpty(shareUrl)) shareUrl = "https://game.example";

        // Any stored share_pictures value, even an empty one, takes priority over
        // ShareManager.loadShareImages. It is split on commas, so "a.png,b.png" gives two pages,
        // and "" gives a single empty entry.
        if (sp.getString("share_pictures") != null) {
            pictures= (sp.getString("share_pictures")).split(",");
        }else {
            pictures = ShareManager.loadShareImages();
        }
        imagePager = (ViewPager) findView(R.id.zm_sdk_share_img_vp);

        SharePagerAdapter adapter = new SharePagerAdapter(pictures);
        imagePager.setAdapter(adapter);

        shareMessage = sp.getString("share_message");
        // A missing or empty preference gives the default share description from the string
        // resources.
        if(TextUtils.isEmpty(shareMessage)) shareMessage = activity.getString(R.string.zm_sdk_share_desc_def);

        TextView textView = findView(R.id.zm_sdk_share_ad_qr);
        // The link is appended directly after the message, with no separator between them.
        textView.setText(shareMessage + shareUrl);

        wechatFriendLayout = findView(R.id.rl_wechat_friend);
        wechatMomentsLayout = findView(R.id.rl_wechat_moments);
        qqLayout = findView(R.id.rl_qq);
        weiboLayout = findView(R.id.rl_weibo);
        saveLocalLayout = findView(R.id.rl_save_local);
        systemLayout = findView(R.id.rl_system);
        copyLayout = findView(R.id.rl_copy);

        bindClickListeners();

        return getRootView();
    }

    private void bindClickListeners() {
        wechatFriendLayout.setOnClickListener(new ShareWechatFriendListener(this));
        wechatMomentsLayout.setOnClickListener(new ShareMomentsListener(this));
        qqLayout.setOnClickListener(new ShareQqListener(this));
        weiboLayout.setOnClickListener(new ShareWeiboListener(this));

        saveLocalLayout.setOnClickListener(new SaveImageListener(this));

        systemLayout.setOnClickListener(new ShareAllListener(this));

        copyLayout.setOnClickListener(new CopyLinkListener(this));
    }

    /**
     * Takes the pager's current page as an index into pictures. When pictures is null, the task
     * receives a null path.
     */
    final void saveImage() {
        String currentPath = null;
        if(pictures!=null){
            currentPath = pictures[imagePager.getCurrentItem()];
        }
        SaveImageTask task = new SaveImageTask(this,currentPath);
        // The activity is passed as the task's params, which doInBackground casts to Context[].
        task.execute(new Context[]{activity});
    }

    void shareImage(ShareTarget type) {
        String currentPath = null;
        if(pictures!=null){
            currentPath = pictures[imagePager.getCurrentItem()];
        }
        // Each share click gets its own callback, which carries the dock and the chosen target;
        // ShareImageTask attaches it to the ShareMedia it builds.
        ShareListener listener = new ShareResultCallback(this,type);
        ShareImageTask task = new ShareImageTask(this,currentPath, type, listener);
        task.execute(new Context[]{activity});
    }

    /**
     * Only WechatFriend, WechatMoments, QQFriend and Weibo map to an event. ALL, or any other
     * target, leaves event null, so nothing is logged. A status of 1 logs a success and any other
     * value logs a failure; ShareImageTask passes 1 when a share starts.
     */
    void recordShare(ShareTarget shareType, int status) {
        String event = null;
        switch (shareType) {
            case WechatFriend:
                event = "share_wechat";
                break;
            case WechatMoments:
                event = "share_moments";
                break;
            case QQFriend:
                event = "share_QQfriend";
                break;
            case Weibo:
                event = "share_weibo";
                break;
        }

        if (!TextUtils.isEmpty(event)) {
            if (status == 1) {
                BigDataLogger.logSuccess(event); // 所有的成功
            } else {
                BigDataLogger.logFailure(event); // 所有失败的
            }
        }
    }

    final void copyShareLink() {
        // The copy result is always logged as a success or a failure, but the toast appears only
        // when the copy succeeded and an activity is present.
        boolean ok = ClipboardUtils.copyText(activity,shareUrl);
        if (ok) {
            BigDataLogger.logSuccess("share_copy"); // 成功
        } else {
            BigDataLogger.logFailure("share_copy"); // 失败
        }
        if (ok && activity != null) {
            ToastUtil.show(getStringSafe(R.string.zm_sdk_share_after_copy_tip));
        }
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // After this, getStringSafe returns an empty string and the share tasks can no longer
        // reach an activity through this view.
        this.activity = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns "" when activity is null or when getString throws, so callers never get null.
     */
    private String getStringSafe(int resId) {
        String str = "";
        if (activity != null) {
            try {
                str = activity.getString(resId);
            } catch (Exception e) {
                str = "";
                // ignore
            }
        }
        return str;
    }
}
