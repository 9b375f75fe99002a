/*
 * Holds one friend-request record: the role and state of the request, a remark, a count, and the
 * other side's nickname and head image. Head data can be copied in from a FriendContact. The head
 * image is resolved through BaseContact's static helpers, and getPlaceHolder falls back from the
 * mapped asset to a stock asset and then to the SDK logo drawable. publish stores the record
 * through the core's add-friend database.
 */
package com.zallarix.zmgamesdk.core.model;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.HeadImageLoader;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.database.DatabaseManager;

public class ApplyRecord {
	
	private int role = 0; // 1为申请者，2为响应者，见 getRoleText定义
	private int state = -1; // 0为未处理，1为未读取，2为已同意，3为已拒绝, 4为已忽略，见 getStateText定义
	private String remark = "";
	private int count = 0;
	private int type = 0;
	private String nickname = "";
	private int headId = -1;
	private String headUrl = "";
	private boolean marked = false;
	
	// important: duplicate these details from a SNS object to this.
	public void copyFrom(FriendContact snsObject) {
		// The nickname takes the contact's unique id, not its display name or remark, and the head
		// fields come from its head id and its own head URL.
		this.nickname = snsObject.getUniqueId();
		this.headId = snsObject.getHeadId();
		this.headUrl = snsObject.getSelfHeadUrl();
	}
	
	/**
	 * The type is fixed at construction because setType is private, so no later call can change
	 * it.
	 */
	public ApplyRecord(int type) {
		this.setType(type);
	}
	
	public int getRole() {
		return role;
	}
	
	/**
	 * Any role other than 1 or 2 falls through the switch and keeps the bracketed text, so a
	 * record left at the default role 0 reads "Unknown[0]".
	 */
	public String getRoleText() {
		String text = "Unknown[" + role + "]";
		switch (role) {
		    case 1: {
		    	text = "Applicant";
		    	break;
		    }
		    case 2: {
		    	text = "Replier";
		    	break;
		    }
		}
		return text;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getState() {
		return state;
	}
	
	/**
	 * Values outside 0 to 4 keep the lowercase bracketed text, so a record whose state was never
	 * set reads "unknown[-1]".
	 */
	public String getStateText() {
		String text = "unknown[" + state + "]";
		switch (state) {
		    case 0: {
		    	text = "unHandle";
		    	break;
		    }
		    case 1: {
		    	text = "unHandleRead";
		    	break;
		    }
		    case 2: {
		    	text = "accepted";
		    	break;
		    }
		    case 3: {
		    	text = "rejected";
		    	break;
		    }
		    case 4: {
		    	text = "ignored";
		    	break;
		    }
		}
		return text;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getType() {
		return type;
	}

	private void setType(int type) {
		this.type = type;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getHeadId() {
		return headId;
	}

	public void setHeadId(int headId) {
		this.headId = headId;
	}
	
	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}
	
	/**
	 * parseUri gets no usable fallback here, so the result is the parsed headUrl, or null when
	 * headUrl is empty.
	 */
	public Uri getHeadUri() {
		return BaseContact.parseUri(getHeadId(), getHeadUrl(), "");
	}
	
	public Uri getDefaultHeadUri() {
		return BaseContact.headUriOf(getHeadId());
	}
	
	/**
	 * Inserts this record into the add-friend table reached through the core's DatabaseManager.
	 */
	public void publish() {
		SdkCore core = SdkCore.getInstance();
		DatabaseManager context = core.getChannelInfo();
		context.getAddFriendDb().insertRecord(this);
	}

	/**
	 * Resolves a local placeholder in three steps: the asset mapped from headId, then the stock
	 * head asset, then the SDK logo drawable; result only records which step won, for the log.
	 */
	public Drawable getPlaceHolder() {
		String mDefaultHeadPath = BaseContact.headPathOf(headId);
		
		String front;
		String result = null;
		Drawable dr = null;
		SwitchLog.log("getLocalPlaceHolder mDefaultHeadPath ="+mDefaultHeadPath);
		front = "file:///android_asset/";
			
		if (!TextUtils.isEmpty(mDefaultHeadPath)&&mDefaultHeadPath.startsWith("file://")) {
			result = mDefaultHeadPath.substring(front.length());
			dr = HeadImageLoader.loadAssetDrawable(result);
		}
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

	public boolean isDefaultHead(){
		String mDefaultHeadPath = BaseContact.headPathOf(headId);
		if(TextUtils.isEmpty(mDefaultHeadPath)||mDefaultHeadPath.startsWith("file://")){
			return true;
		}else{
			return false;
		}
	}
	
}
