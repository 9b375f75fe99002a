/*
 * Turns raw network types from the SDK's monitor into three states, 0 none, 1 mobile and 2 WIFI,
 * and passes each change to keyed listeners. The shared instance comes either from init, which
 * replaces it with one bound to the given context, or lazily from getInstance using the SDK
 * activity. Each instance built in these ways registers itself with the monitor. A new listener
 * hears the current state right away, and later changes reach every listener in list order.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.content.Context;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.NetStateObserver;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;

public class NetStateManager implements NetStateObserver {
	private static NetStateManager instance;

	public static NetStateManager getInstance() {
		// Built from the SDK activity on first use if init has not run; there is no locking.
		if (instance == null)
			instance = new NetStateManager(ZMGameSDK.defaultSDK().getActivity());
		return instance;
	}

	public static void init(Context context) {
		// Uses the empty constructor and fills the fields itself.
		instance = new NetStateManager();
		instance.context = context;
		instance.listenerMap = new HashList<String, NetStateListener>();
		SdkCore.getInstance().getNetStateMonitor().addListener(instance);
	}

	private Context context;
	private HashList<String, NetStateListener> listenerMap;

	/**
	 * Leaves context and listenerMap null; only init fills them in.
	 */
	public NetStateManager() {
	}

	public NetStateManager(Context context) {
		this.context = context;
		this.listenerMap = new HashList<String, NetStateListener>();
		SdkCore.getInstance().getNetStateMonitor().addListener(this);
	}

	public boolean isNetUnavailable() {
		int netType = NetworkStateMonitor.getNetType(context);
		// Raw types -2 and -1 mean no network, the same types getNetState maps to 0.
		return netType == -2 || netType == -1;
	}

	private int getNetState() {
		int netType = NetworkStateMonitor.getNetType(context);
		// Raw types 0 and 2 count as WIFI level (2), -2 and -1 as none (0), and every other type
		// as mobile (1); a raw 5, for example, gives 1.
		switch (netType) {
		case -2:
		case -1:
			return 0;
		case 0:
		case 2:
			return 2;
		default:
			return 1;
		}
	}

	public int getNetStateLevel() {
		// For the 0, 1 and 2 that getNetState returns, the level equals the state.
		switch (getNetState()) {
		case 0:
			return 0;
		case 1:
			return 1;
		default:
			return 2;
		}
	}

	public void addListener(String key, NetStateListener listener) {
		listenerMap.put(key, listener);
		// The new listener hears the current state at once, on the calling thread, before any
		// change happens.
		listener.onNetStateChanged(getNetState());
	}

	private void notifyListeners(int state) {
		// Listeners are called in position order with the state already mapped.
		for (int i = 0; i < listenerMap.size(); i++) {
			NetStateListener listener = listenerMap.getByPosition(i);
			listener.onNetStateChanged(state);
		}
	}

	@Override
	public void onNetTypeChanged(int oldNetType, int newNetType) {
		int newState;
		// Mapped as getNetState does: -2 and -1 to 0, types 0 and 2 to 2, every other type (the
		// mobile ones) to 1.
		switch (newNetType) {
		case 0:
		case 2:
			newState = 2;
			break;
		case -2:
		case -1:
			newState = 0;
			break;
		default:
			newState = 1;
			break;
		}

		notifyListeners(newState);

		StackLog.log("archive onNetWorkStateMgrChange _oldState =" + oldNetType + ",_newState=" + newState + ",Thread.currentThread().getId()="
				+ android.os.Process.myTid());
		Logger.debug("archive onNetWorkStateMgrChange _oldState =" + oldNetType + ",_newState=" + newState + ",Thread.currentThread().getId()="
				+ android.os.Process.myTid());
	}
}
