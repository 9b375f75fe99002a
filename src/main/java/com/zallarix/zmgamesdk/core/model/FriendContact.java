/*
 * Friend contact keyed by a string user id. It adds a remark used as the display name, an online
 * state, in-game and platform flags, VIP data and an alias. compareFriends supplies the friend
 * order that ConversationItem.compareItems falls back to, and showState renders a state into a
 * TextView. refreshAsync notifies listeners and refreshes the friend list through a
 * FriendRefreshTask. persist removes the friend from the in-memory caches and the databases.
 */
package com.zallarix.zmgamesdk.core.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.CompareUtils;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.session.AchievementManager;
import com.zallarix.zmgamesdk.core.session.SocialContext;
import com.zallarix.zmgamesdk.database.DatabaseManager;

/***
 * 好友联系人，target为好友id
 */
public class FriendContact extends BaseContact<String> {

	private String remark = "";
	private int onlineState = -1; // 0离线，1在线，2游戏中
	private int inGameFlag = 0; // 0为没玩游戏，1为在玩
	private int sortKey = -1;
	private int serviceVip = 0;
	private String vipLanguage = "";
	private int platformFlag = 0; // 平台项目id，0表示无
	private String alias;
	
	/**
	 * Uses the SDK's current activity for colours, so an activity must be set; states other than 0
	 * to 2 clear the text and set colour 0, which is fully transparent.
	 */
	public static void showState(TextView textView, int state) {
		Activity atx = ZMGameSDK.defaultSDK().getActivity();
		
        switch (state) {
            case 0:
                textView.setText(R.string.offline);
                textView.setTextColor(ContextCompat.getColor(atx, R.color.sdk_friend_state_offline));
                break;
            case 1:
                textView.setText(R.string.online);
                textView.setTextColor(ContextCompat.getColor(atx, R.color.sdk_friend_state_online));
                break;
            case 2:
                textView.setText(R.string.in_game);
                textView.setTextColor(ContextCompat.getColor(atx, R.color.sdk_friend_state_in_game));
                break;
            default:
                textView.setText("");
                textView.setTextColor(0);
                break;
        }
	}
	
	public static int compareFriends(FriendContact lhs, FriendContact rhs) {
		// Starts at -1, which is also the answer when lhs is in this project and rhs belongs to
		// another platform project, because no branch below assigns in that case; for example, lhf
		// equal to projectId and rhf 7 leaves -1.
		int result = -1;
		// An lhs at state 2 wins before rhs is examined, so two state-2 friends compare as -1.
		if (lhs.getOnlineState() == 2) {
			result = -1;
		} else if (rhs.getOnlineState() == 2) {
			result = 1;
		} else {
			if (lhs.isPlatform() || rhs.isPlatform()) {
				if (lhs.isPlatform() && rhs.isPlatform()) {
					int lhf = lhs.getPlatformFlag();
					int rhf = rhs.getPlatformFlag();
					// Between two platform friends, those of this SDK's project sort before the
					// others, and display names break ties within either group.
					if (lhf == SdkConfig.projectId && rhf == SdkConfig.projectId) {
						result = CompareUtils.compareStrings(lhs.getDisplayName(), rhs.getDisplayName());
					} else if (lhf != SdkConfig.projectId) {
						if (rhf != SdkConfig.projectId) {
							// both are not in this project.	
							result = CompareUtils.compareStrings(lhs.getDisplayName(), rhs.getDisplayName());
						} else
							result = 1;
					} 
				} else {
					// A platform friend sorts before a non-platform one.
					if (lhs.isPlatform()) {
						result = -1;
					} else {
						result = 1;
					}
				}
			} else {
				// When neither friend has a platform flag, friends in a game sort first, then by
				// display name.
				if (lhs.isInGame() || rhs.isInGame()) {
					if (lhs.isInGame() && rhs.isInGame())
						result = CompareUtils.compareStrings(lhs.getDisplayName(), rhs.getDisplayName());
					else if (lhs.isInGame()) {
						result = -1;
					} else {
						result = 1;
					}
				} else {
					result = CompareUtils.compareStrings(lhs.getDisplayName(), rhs.getDisplayName());
				}
			}
		}
		return result;
	}
	
	public FriendContact(@NonNull String id) {
		super(TYPE_FRIEND, id);
	}

	public int getIntKey() {
		// Throws NumberFormatException if the target id is not a decimal int.
		return Integer.parseInt(target);
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getRemark() {
		return remark;
	}
	
	@Override
	public String getDisplayName() {
		// A non-empty remark wins over the unique id.
		if (TextUtils.isEmpty(getRemark()))
			return getUniqueId();
		return getRemark();
	}
	
	public void setOnlineState(int state) {
		this.onlineState = state;
	}
	
	public int getOnlineState() {
		return onlineState;
	}

	public boolean isOnline() {
		// True only for state 2, the in-game state; plain online (state 1) returns false.
		return onlineState == 2;
	}
	
	public boolean isStateKnown() {
		// False only before any state has been set, or after -1 is set again.
		return onlineState != -1;
	}
	
	public void setGameFlag(int flag) {
		inGameFlag = flag;
	}
	
	public boolean isInGame() {
		return inGameFlag != 0;
	}
	
	/**
	 * @return 0：不在游戏  1:在游戏  2: 在游戏且有平台标识
	 */
	public int getPresence() {
		// For example, in a game with a platform flag gives 2, in a game without one gives 1, and
		// otherwise 0.
		return (isInGame()) ? ((isPlatform()) ? 2 : 1) : 0;
	}
	
	public void setServiceVip(int serviceVip) {
		this.serviceVip = serviceVip;
	}

	/** The VIP level and the language the server gives with it. */
	public void setVipInfo(int level, String language) {
		this.serviceVip = level;
		this.vipLanguage = language;
	}

	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}
	
	public void setPlatformFlag(int flag) {
		this.platformFlag = flag;
	}
	
	public int getPlatformFlag() {
		return platformFlag;
	}
	
	public boolean isPlatform() {
		return platformFlag != 0;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	@Override
	public String getKey() {
		// For example, target "123" gives "0&123", the key used for chat tasks, the message table
		// and the key database.
		return FriendContact.buildKey(type, target);
	}
	
	public void refreshAsync() {
		// The work runs in a FriendRefreshTask passed to ThreadUtil.runAsync.
		ThreadUtil.runAsync(new FriendRefreshTask(this));
	}
	
	/**
	 * Updates the in-memory caches, the friend list and the event listeners first, then the
	 * databases. It cancels this key's pending sends, clears its message table, drops its key-DB entry and removes any
	 * achievement for this friend.
	 */
	public void persist() {
		SdkCore core = SdkCore.getInstance();
		SocialContext context = core.getSocialContext();
		context.removeFriend(this.getTarget());
		context.getFriendListManager().removeFriend(this.getTarget());
		context.getEventHub().removeRecentByKey(this.getKey());
		
		core.getChatManager().cancelTasksFor(this.getKey());
		DatabaseManager dbManager = core.getChannelInfo();
		// The friend table and the achievements are keyed by the raw id, while chat tasks, the
		// message table and the key database entry use the compound key.
		dbManager.getFriendDb().deleteFriend(getTarget());
		
		dbManager.getMsgDB(this.getKey()).clearTable();
		
		dbManager.getKeyDb().deleteRecent(this.getKey());
		
		AchievementManager achieveManager = core.getAchievementManager();
		// Checked first so that removeAchievement runs only for friends that have an achievement.
		if (achieveManager.containsAchievement(getTarget())) {
			achieveManager.removeAchievement(getTarget());
		}
	}
	
}
