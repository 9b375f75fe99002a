/*
 * Shows a banner for one achievement. createView inflates the layout and fills the name,
 * description and icon from the entry in AchievementMgr.achievementMap whose key is the id passed
 * to create, then attaches a click listener to the container. show() slides the container down
 * into place and posts a hide runnable on hideTimer, and that runnable is given this view.
 * createView must run before show, because show uses container, which only createView sets.
 */
package com.zallarix.zmgamesdk.account.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.achievement.Achievement;
import com.zallarix.zmgamesdk.achievement.AchievementMgr;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;

public class AchievementHintView extends BaseView {

    private final static int layoutId = R.layout.view_achievement_hint;

    private final String achievementId;

    private ImageView iconView;
    private TextView nameView;
    private TextView destView;

    private View container;

    /**
     * Created once for each view and reused by every scheduleHide call, so pending messages from
     * earlier show calls can be cleared before a new one is posted.
     */
    MessageDispatcher hideTimer;

    public static AchievementHintView create(String createId) {
        AchievementHintView view = new AchievementHintView(createId);
        return view;
    }

    private AchievementHintView(String id) {
        super(layoutId);

        this.achievementId = id;
        this.hideTimer = new MessageDispatcher();
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        super.createView(inflater, parent);

        iconView = findView(R.id.iv_achieve_hint_icon);
        nameView = findView(R.id.tx_achieve_name);
        destView = findView(R.id.tx_achieve_dest);

        // This runs after the icon, name and description views are looked up, because it writes
        // into them.
        bindAchievement(parent.getContext());

        container = findView(R.id.rl_achieve);
        container.setOnClickListener(new AchHintClickListener(this));
        return getRootView();
    }

    private void bindAchievement(Context context) {
        // An id with no entry in the map binds nothing and raises no error, so the layout's own
        // defaults stay visible.
        Achievement achievement = AchievementMgr.achievementMap.get(achievementId);
        if (achievement != null) {
            nameView.setText(achievement.getName());
            destView.setText(achievement.getDest());
            RequestManager requestManager = ImageLoader.getRequestManager();
            // When no request manager is available, the icon is left unset while the name and
            // description are still filled in.
            if (requestManager != null) {
                requestManager.load(achievement.getIconUrl()).into(iconView);
            }
        }
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
        // Animates translationY from -500 to 0 over 300 ms, so the container starts 500 pixels
        // above its laid-out position and slides down into it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", -500, 0);
        animator.setDuration(300);
        animator.start();

        scheduleHide();
    }

    private void scheduleHide() {
        hideTimer.clearPending();
        // The hide runnable is posted 5000 ms (five seconds) after this call, once any messages
        // already pending on hideTimer have been cleared.
        hideTimer.postDelayed(new AchHintRunnable(this), 5000L);
    }
}
