/*
 * Receives the tab index whenever FriendMenuViewContainer switches tabs or registers it.
 */
package com.zallarix.zmgamesdk.core.friend;

public interface TabSwitchCallback {
  void onIndexChanged(int index);
}
