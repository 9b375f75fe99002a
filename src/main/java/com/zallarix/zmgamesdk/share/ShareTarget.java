/*
 * Share destinations that ShareManager.share switches on to pick a dialog or a direct intent.
 */
package com.zallarix.zmgamesdk.share;

public enum ShareTarget {
  WechatFriend, WechatMoments, QQFriend, ALL, Weibo
}
