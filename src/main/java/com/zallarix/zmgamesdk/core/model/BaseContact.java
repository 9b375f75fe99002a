/*
 * Base for friend, stranger and group contacts, each identified by a type plus a target id that
 * buildKey joins into a "type&id" key and parseKey splits again. It keeps account names derived
 * from the unique id and the head image sources: a self URL, plus a default path resolved from the
 * head id through HeadImageLoader. It also keeps a level mapped to an achievement icon and a keyed
 * list of ContactCallback listeners. register calls a new listener at once, and notifyAsync later
 * calls every listener through ContactNotifier. Subclasses supply getKey and getDisplayName.
 */
package com.zallarix.zmgamesdk.core.model;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.friend.BaseFriendView;
import com.zallarix.zmgamesdk.core.misc.HeadImageLoader;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.misc.pinyin.PinyinUtil;

/**
 * 联系人基类
 *
 * type对应的T类型：
 * TYPE_STRANGER 陌生人类型   String;
 * TYPE_FRIEND 好友类型          String;
 * TYPE_GROUP 群类型      Integer;
 *
 * @param <T>
 */
public abstract class BaseContact<T> implements Listenable {
	/**类型*/
	protected int type = -1;
	/**目标id*/
	protected T target = null;
	protected String uniqueId = "";
	protected String accountId = "";
	protected String accountName = "";
	/**头像*/
	protected int headId = -1;
	protected String selfHeadUrl = "";
	/**等级*/
	protected int level = 0;
	protected HashList<String, ContactCallback> listeners;
	protected boolean marked = false;
	protected boolean pending = false;
	/**默认的头像Path*/
	protected String defaultHeadPath;

	/**
	 * Valid for the id: uid, gid, strnagerid.
	 */
	public static String buildKey(int type, String id) { return type + "&" + id; }
	/**
	 * A group with id 5 gives "100&5", the same text the String form builds from "5".
	 */
	public static String buildKey(int type, int id) { return type + "&" + id; }
	
	/**
	 * Inverse of toServerType: only server type 1 maps to TYPE_FRIEND (0), and every other value
	 * gives -1.
	 */
	public static int toLocalType(int type) {
		switch (type) {
		case 1:
			return TYPE_FRIEND;
		}
		return -1;
	}
	
	/**
	 * 获取后台对应的用户类型
	 */
	public static byte toServerType(int type) {
		// Only TYPE_FRIEND is accepted and becomes 1; strangers, groups and any other type throw a
		// RuntimeException, so callers must pass friends only.
		switch (type) {
		case TYPE_FRIEND:
			return 1;
		default: throw new RuntimeException("transCCTypeToServerObjectType error type! " + type);
		}
	}

	/**
	 * Parse id from key.
	 */
	public static ValueHolder parseKey(String key) {
		// Splits at the first '&' only, so "100&a&b" gives value 100 and text "a&b"; a null or
		// empty key, or one without '&', returns the new holder unchanged.
		ValueHolder h = new ValueHolder();
		if (!TextUtils.isEmpty(key)) {
			final String[] chunk = key.split("&", 2);
			if (chunk.length >= 2) {
				// A non-numeric prefix makes Integer.valueOf throw NumberFormatException.
				h.value = Integer.valueOf(chunk[0]);
				h.text = chunk[1];
			}
		}
		return h;
	}
	
	public BaseContact(@NonNull int type, @NonNull T target) {
		this.type = type;
		this.target = target;
		// Created here so that register, unregister and ContactNotifier can use the list without
		// null checks.
		this.listeners = new HashList<String, ContactCallback>();
	}
	
	public int getType() {
		return type;
	}
	
	public T getTarget() {
		return target;
	}
	
	public String getUniqueId() {
		return uniqueId;
	}
	
	public void setUniqueId(String uniqueId) {
		// Re-splits only when the id changes, keeping accountId and accountName in step with
		// uniqueId; the current value must not be null, because equals is called on it.
		if (!this.uniqueId.equals(uniqueId)) {
			this.uniqueId = uniqueId;
			splitKey(uniqueId);
		}
	}
	
	void splitKey(String strKey) {
		// The returned array must hold at least two entries: the first becomes accountId and the
		// second accountName.
		String[] t = PinyinUtil.getPinyin(strKey);
		accountId = t[0];
		accountName = t[1];
	}
	
	public String getAccountId() {
		return accountId;
	}
	
	public String getAccountName() {
		return accountName;
	}

	/**
	 * 设置头像id，并据此计算默认头像路径
	 */
	public void setHeadId(int headId) {
		this.headId = headId;
		loadHead(headId);
	}
	
	public int getHeadId() {
		return headId;
	}
	
	private void loadHead(int headId) {
		// The local asset URI wins over the network URL; when both are empty, defaultHeadPath
		// keeps whatever value it held before.
		String uriString = HeadImageLoader.getHeadAssetUri(headId);
		if (TextUtils.isEmpty(uriString)) {
			uriString = HeadImageLoader.getHeadUrl(headId); // url address.
			if (!TextUtils.isEmpty(uriString))
				defaultHeadPath = uriString;
		} else {
			defaultHeadPath = uriString; // local asset path.
		}
	}
	
	public void setDefaultHeadPath(String path) {
		this.defaultHeadPath = path;
	}

	public void setAccountInfo(int headId, String headUrl) {
		// An explicit headUrl is stored as given; otherwise the URL derived from headId is stored,
		// and only a null result leaves selfHeadUrl unchanged.
		if (TextUtils.isEmpty(headUrl)) {
			headUrl = HeadImageLoader.getHeadUrl(headId); // calculate head url by id.
			if (headUrl != null)
				setSelfHeadUrl(headUrl);
		} else {
			setSelfHeadUrl(headUrl);
		}
	}
	
	public void setSelfHeadUrl(String headUrl) {
		this.selfHeadUrl = headUrl;
	}

	public String getSelfHeadUrl() {
		return selfHeadUrl;
	}

	public static Uri parseUri(int headId, String headUrl, String defaultHeadUrl) {
		// headUrl wins over defaultHeadUrl, and the result is null when both are empty.
		if (!TextUtils.isEmpty(headUrl)) {
			return Uri.parse(headUrl);
		} else if (!TextUtils.isEmpty(defaultHeadUrl)) {
			return Uri.parse(defaultHeadUrl);
		}
		return null;
	}
	
	public static Uri headUriOf(int headId) {
		// -1 means no head has been chosen and maps to a fixed bundled image under userHead/2.
		if (headId == -1)
			return Uri.parse("file:///android_asset/Head/userHead/2/000.jpg");
		Uri uri = null;
		// Uses the same asset-then-URL order as loadHead and returns null when neither source
		// gives a value.
		String uriString = HeadImageLoader.getHeadAssetUri(headId);
		if (TextUtils.isEmpty(uriString)) {
			uriString = HeadImageLoader.getHeadUrl(headId);
			if (!TextUtils.isEmpty(uriString))
				uri = Uri.parse(uriString);
		} else {
			uri = Uri.parse(uriString);
		}
		return uri;
	}
	
	public static String headPathOf(int headId) {
		if (headId == -1)
			return "file:///android_asset/Head/userHead/2/000.jpg";
		// Mirrors headUriOf but returns the raw string; an empty URL becomes null, so callers only
		// ever see null, an asset path or a URL.
		String uriString = HeadImageLoader.getHeadAssetUri(headId);
		if (TextUtils.isEmpty(uriString)) {
			uriString = HeadImageLoader.getHeadUrl(headId);
			if (TextUtils.isEmpty(uriString))
				uriString = null;
		}
		return uriString;
	}
	
	public Uri getSelfHeadUri() {
		SwitchLog.log("BaseObject getHeadUri mSelfHeadURL =" + selfHeadUrl);
		return (TextUtils.isEmpty(selfHeadUrl)) ? null : Uri.parse(selfHeadUrl);
	}
	
	public Uri getDefaultHeadUri() {
		SwitchLog.log("BaseObject getDefaultHeadUri mDefaultHeadPath =" + defaultHeadPath);
		// Only a remote default path yields a Uri; local or empty paths give null and are drawn
		// through getPlaceHolder instead.
		return (TextUtils.isEmpty(defaultHeadPath) || isDefaultHeadLocal()) ? null : Uri.parse(defaultHeadPath);
	}

	public Drawable getPlaceHolder() {
		SwitchLog.log("getLocalPlaceHolder mDefaultHeadPath ="+defaultHeadPath);
		String result = null;
		Drawable dr = null;
		if (!TextUtils.isEmpty(defaultHeadPath)&&isDefaultHeadLocal()) {
			result = defaultHeadPath.substring(ANDROID_ASSET_HEAD.length());
			dr = HeadImageLoader.loadAssetDrawable(result);
		}
		// Falls back to the stock head asset when the mapped one is absent or fails to load.
		if(dr == null){
			result = "Head/userHead/0/000.jpg";
			dr = HeadImageLoader.loadAssetDrawable("Head/userHead/0/000.jpg");
		}
		
		//默认的zm_sdk_logo.png
		if(dr == null){
			result = "zm_sdk_logo";
			// The SDK must hold an activity by this point, because it is dereferenced to read the
			// logo drawable.
			Activity activity = ZMGameSDK.defaultSDK().getActivity();
			dr = activity.getResources().getDrawable(R.drawable.zm_sdk_logo);
		}
		SwitchLog.log("getLocalPlaceHolder result = "+ result);
		return dr;
	}

	public boolean isDefaultHeadLocal(){
		// An empty path counts as local, so getDefaultHeadUri returns null for it.
		if(TextUtils.isEmpty(defaultHeadPath)||defaultHeadPath.startsWith("file://")){
			return true;
		}else{
			return false;
		}
	}
	
	public void setMarked(boolean marked) {
		this.marked = marked;
	}
	
	public boolean isMarked() {
		return marked;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void addLevel(int step) {
		// No bounds are applied, so a negative step lowers the level; getIconRes maps any level
		// below 6 to the first icon.
		this.level += step;
	}

	/**
	 * 获取好友等级
	 */
	public int getLevel() {
		return level;
	}
	
	public void notifyAsync() {
		// Listeners are not called here but from a ContactNotifier handed to ThreadUtil.runAsync.
		ThreadUtil.runAsync(new ContactNotifier(this));
	}
	
	public void register(String compoundKey, ContactCallback r) {
		listeners.put(compoundKey, r);
		// The new callback is called at once with the current state, before any later notifyAsync.
		r.onChanged(getKey(), this);
	}
	
	public void registerWith(String model, BaseFriendView v, Object r) {
		// r must implement ContactCallback or the cast throws ClassCastException; the view is also
		// given this contact as a Listenable, so it can later remove the listener by the same
		// model key.
		register(model, (ContactCallback)r);
		if (v != null)
			v.addListener(model, this);
	}
	
	public void unregisterWith(String model, BaseFriendView v) {
		// The view is not touched; only the callback stored under model is removed.
		unregister(model);
	}
	
	public void unregister(String key) {
		listeners.remove(key);
	}
	
	@Override
	public void removeListener(String key) {
		unregister(key);
	}
	
	public abstract String getKey();
	public abstract String getDisplayName();
	
	public int getIconRes() {
		// Thresholds: below 6 gives icon 1, 6 to 12 icon 2, 13 to 20 icon 3, 21 to 28 icon 4, and
		// 29 or more icon 5. For example, level 13 fails the first two tests and stops at the
		// third.
		if (level < 6)
			return R.drawable.sdk_achieve_icon_1;
		else if (level < 13)
			return R.drawable.sdk_achieve_icon_2;
		else if (level < 21)
			return R.drawable.sdk_achieve_icon_3;
		else if (level < 29)
			return R.drawable.sdk_achieve_icon_4;
		return R.drawable.sdk_achieve_icon_5;
	}
	
	/** 陌生人 */
	public static final int TYPE_STRANGER = 99;
	/** 群 */
	public static final int TYPE_GROUP = 100;
	/** friend user.*/
	public static final int TYPE_FRIEND = 0;
	public static final String ANDROID_ASSET_HEAD = "file:///android_asset/";

}
