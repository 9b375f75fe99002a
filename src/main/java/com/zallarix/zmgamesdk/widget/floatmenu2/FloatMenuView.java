/*
 * Builds and runs the float menu panel: fixed buttons for account, friends, archive, purchase,
 * share and more, plus six slots that display whichever more-menu items are currently offered.
 * Function switches from FuncControlCenter and FAQ red-dot changes call back into this object,
 * which toggles buttons directly or adds and removes items from the visible list. A list change
 * posts a main-thread refresh that sorts the list and rebinds the slots. Click handling lives in
 * small listener classes that point back to this view, and release drops the FAQ and function
 * registrations.
 */
package com.zallarix.zmgamesdk.widget.floatmenu2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.SpanClickMovement;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.faq.RedDotCallback;
import com.zallarix.zmgamesdk.func.FuncControlCenter;
import com.zallarix.zmgamesdk.func.FuncListener;
import com.zallarix.zmgamesdk.widget.floatmenu.item.MenuItemViewHolder;
import com.zallarix.zmgamesdk.widget.floatmenu.item.MoreMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatMenuView implements RedDotCallback, FuncListener, MenuVisibilityListener {

    private TextView    serviceText;
    private View        menuRoot;
    private View friendRedDot;

    private RelativeLayout archiveButton;
    private RelativeLayout buyButton;
    private RelativeLayout accountButton;
    private RelativeLayout friendButton;
    private RelativeLayout shareButton;
    private RelativeLayout moreButton;
    private RelativeLayout packUpButton;
    /**
     * Package-visible so listeners such as AchievementClickListener can read resources from it.
     */
    View rootView;
    /**
     * Owner that the pack-up listener asks to hide the more menu; may be null.
     */
    FloatWindowMenu callback;
    /**
     * The six fixed slot views, filled in order from visibleItems by refreshItems.
     */
    private List<MenuItemViewHolder> toggleItems = null;
    /**
     * More-menu items currently offered; order here does not matter, because refreshItems sorts
     * the list before binding.
     */
    private List<MoreMenuItem> visibleItems = null;
    private MoreMenuItem forumItem;
    private MoreMenuItem helpItem;
    private MoreMenuItem achievementItem;
    private MoreMenuItem settingItem;
    private MoreMenuItem rtvItem;
    private MoreMenuItem raffleItem;

    public FloatMenuView(Activity activity, View rootView, FloatWindowMenu callback) {
        this.rootView = rootView;
        this.callback = callback;

        // The order matters: initViews creates the items and buttons that setupListeners attaches
        // handlers to, and refreshItems needs both lists in place.
        this.initViews();
        this.setupListeners();
        this.refreshItems();

        FuncControlCenter funcControlCenter = FuncControlCenter.getInstance();
        // Each key registered here has a matching case in onFuncChanged, so a new switch needs
        // both a registration and a case.
        funcControlCenter.addListener("acc", this);
        funcControlCenter.addListener("fri", this);
        funcControlCenter.addListener("arc", this);
        funcControlCenter.addListener("hlp", this);
        funcControlCenter.addListener("mor", this);
        funcControlCenter.addListener("frm", this);
        funcControlCenter.addListener("sha", this);
        funcControlCenter.addListener("ach", this);
        funcControlCenter.addListener("lty", this);
    }

    private void initViews() {
        this.menuRoot = rootView.findViewById(R.id.ll_menu);
        this.serviceText = rootView.findViewById(R.id.tvServiceItem);


        this.shareButton = rootView.findViewById(R.id.rl_share);
        this.archiveButton = rootView.findViewById(R.id.rl_archive);
        this.buyButton = rootView.findViewById(R.id.rl_buy);
        this.accountButton = rootView.findViewById(R.id.rl_account);
        this.friendButton = rootView.findViewById(R.id.rl_friend);
        this.friendRedDot = rootView.findViewById(R.id.iv_friend_red_dot);
        this.moreButton = rootView.findViewById(R.id.rl_more);
        this.packUpButton = rootView.findViewById(R.id.rl_more_menu_pack_up);

        this.toggleItems = new ArrayList<MenuItemViewHolder>();
        this.toggleItems.add(new MenuItemViewHolder(rootView, R.id.rl_1,R.id.iv_1,R.id.tv_1,R.id.dot_1));
        this.toggleItems.add(new MenuItemViewHolder(rootView, R.id.rl_2,R.id.iv_2,R.id.tv_2,R.id.dot_2));
        this.toggleItems.add(new MenuItemViewHolder(rootView, R.id.rl_3,R.id.iv_3,R.id.tv_3,R.id.dot_3));
        this.toggleItems.add(new MenuItemViewHolder(rootView, R.id.rl_4,R.id.iv_4,R.id.tv_4,R.id.dot_4));
        this.toggleItems.add(new MenuItemViewHolder(rootView, R.id.rl_5,R.id.iv_5,R.id.tv_5,R.id.dot_5));
        this.toggleItems.add(new MenuItemViewHolder(rootView, R.id.rl_6,R.id.iv_6,R.id.tv_6,R.id.dot_6));

        this.achievementItem = new MoreMenuItem(0, R.drawable.zm_sdk_achievement, R.string.achievement);
        this.forumItem = new MoreMenuItem(1, R.drawable.zm_sdk_forum, R.string.zm_sdk_forum);
        this.helpItem = new MoreMenuItem(2, R.drawable.zm_sdk_help, R.string.zm_sdk_help);
        this.raffleItem = new MoreMenuItem(3, R.drawable.zm_sdk_raffle, R.string.zm_sdk_raffle);
        this.settingItem = new MoreMenuItem(4, R.drawable.zm_sdk_record, R.string.zm_sdk_setting);
        this.rtvItem = new MoreMenuItem(5, R.drawable.zm_sdk_record, R.string.zm_sdk_rtv);

        this.visibleItems = new ArrayList<MoreMenuItem>();
        // At first only the achievement item is offered. Help, forum and achievement changes
        // arrive through onFuncChanged, raffle through setRaffleEnabled, and rtv and setting
        // through updateRtvItems.
        visibleItems.add(this.achievementItem);
        this.buyButton.setVisibility(View.GONE);
        this.shareButton.setVisibility(View.GONE);

        if (!SdkConfig.rtvEnabled) {
            visibleItems.remove(this.rtvItem);
            visibleItems.remove(this.settingItem);
        }

        // setRaffleEnabled queues a refresh only when it changes the list; the constructor's own
        // refreshItems call covers the initial state either way.
        boolean visible = RaffleViewImpl.canRaffleBtnShow();
        setRaffleEnabled(visible);
    }


    final void refreshItems() {
        // Sorting uses MoreMenuItem's natural order, so slot positions follow that order rather
        // than the order in which items were added.
        Collections.sort(this.visibleItems);
        // Example: with three visible items, slots 0 to 2 are shown, enabled and bound, while
        // slots 3 to 5 are INVISIBLE and disabled and so keep their layout space. The six defined
        // items fit the six slots.
        for (int i = 0; i < this.toggleItems.size(); i++) {
            MenuItemViewHolder toggle = this.toggleItems.get(i);
            if (i < this.visibleItems.size()) {
                toggle.setVisibility(View.VISIBLE);
                toggle.setEnabled(true);
                toggle.bind(this.visibleItems.get(i));
            } else {
                toggle.setVisibility(View.INVISIBLE);
                toggle.setEnabled(false);
            }
        }
    }

    private void setupListeners() {
        // The movement method lets the clickable span in the service text receive taps, and the
        // transparent highlight hides the press colour.
        serviceText.setMovementMethod(SpanClickMovement.getInstance());
        serviceText.setHighlightColor(Color.TRANSPARENT);
        // Resources come from the SDK's current activity rather than from rootView.
        Context activity = ZMGameSDK.defaultSDK().getActivity();
        serviceText.setVisibility(View.VISIBLE);
        serviceText.setText(StringUtils.clickableText(
                activity.getResources().getString(R.string.zm_sdk_csm_service_item),
                        activity.getResources().getColor(R.color.cyanblue), true,
                        new WebPageClickListener(this)));

        this.accountButton.setOnClickListener(new AccountClickListener(this));
        this.friendButton .setOnClickListener(new FriendClickListener(this));
        this.buyButton    .setOnClickListener(new PurchaseClickListener(this));
        this.archiveButton.setOnClickListener(new CloudClickListener(this));
        this.helpItem     .setClickListener  (new FaqClickListener(this));
        this.moreButton   .setOnClickListener(new FunctionClickListener(this));
        this.forumItem    .setClickListener  (new ForumClickListener(this));
        this.shareButton  .setOnClickListener(new ShareClickListener(this));
        this.achievementItem.setClickListener(new AchievementClickListener(this));
        this.settingItem  .setClickListener  (new BindClickListener(this));
        this.raffleItem   .setClickListener(new LotteryClickListener(this));
        this.packUpButton .setOnClickListener(new PackUpClickListener(this));
        this.rtvItem      .setClickListener  (new RtvClickListener(this));

        // Uses the same class-name-plus-hash-code key that release passes to unregister.
        ZMGameSDK.defaultSDK().getFAQMgr().registerRedDotListener(getClass().getName() + hashCode(), this);
        // Registration with the float window sub-manager goes through ThreadUtil.execute rather
        // than running inline.
        ThreadUtil.execute(new MenuRefreshTask(this));
    }

    /**
     * The menu is taken down: it hears the red dot and the function switches no more.
     */
    void release() {
        ZMGameSDK.defaultSDK().getFAQMgr().unregisterRedDotListener(getClass().getName() + hashCode());
        FuncControlCenter.getInstance().removeListener(this);
    }

    @Override
    public void onRedDotChanged(boolean isVisible) {
        // The badge is set on the item model, and refreshItems then rebinds the slots so the
        // change appears.
        helpItem.setBadgeVisible(isVisible);
        this.refreshItems();
    }

    public void setBuyVisible(boolean visible){
        this.buyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRaffleEnabled(boolean enable) {
        setItemVisible(this.raffleItem, enable);
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls never add
     * the item twice. Example: hiding the shown forum item removes it and posts one
     * MenuItemsRefreshTask to the main thread, and hiding it again does nothing.
     */
    private void setItemVisible(MoreMenuItem item, boolean visible) {
        if (this.visibleItems.contains(item) != visible) {
            if (visible) {
                this.visibleItems.add(item);
            } else {
                this.visibleItems.remove(item);
            }
            ThreadUtil.executeOnMain(new MenuItemsRefreshTask(this));
        }
    }

    public void updateRtvItems() {
        // Both items follow the same flag, so they are always offered or withheld together.
        if (SdkConfig.rtvEnabled) {
            setItemVisible(this.rtvItem, true);
            setItemVisible(this.settingItem, true);
        } else {
            setItemVisible(this.rtvItem, false);
            setItemVisible(this.settingItem, false);
        }
    }

    @Override
    public void onShown(){
        this.friendRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHidden(){
        this.friendRedDot.setVisibility(View.GONE);
    }

    @Override
    public void onFuncChanged(String funcName, boolean visible) {
        // Function names not listed here are ignored. Fixed buttons switch between VISIBLE and
        // GONE, so hidden ones give up their space, while more-menu items go through
        // setItemVisible so the slots are rebuilt.
        switch (funcName) {
            case "acc":
                accountButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case "fri":
                friendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case "arc":
                archiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case "hlp":
                setItemVisible(this.helpItem, visible);
                break;
            case "mor":
                moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case "frm":
                setItemVisible(this.forumItem, visible);
                break;
            case "sha":
                shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case "ach":
                setItemVisible(this.achievementItem, visible);
                break;
            case "lty":
                // The raffle switch only updates the shared config flags and the SDK. It does not
                // call setRaffleEnabled, so it never adds or removes the raffle item in this menu.
                SdkConfig.raffleShown = visible;
                SdkConfig.raffleEnabled = visible;
                ZMGameSDK.defaultSDK().setShowRaffle(visible);
        }
    }
}
