/*
 * Callbacks for a tapped or long-pressed emoji; EmoBarPresenter implements them.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.View;

public interface EmoSelectListener {
  void onEmojiSelected(EmoItem emoji);
  void onEmojiLongPressed(EmoItem emoji, View itemWithFocus);
}
