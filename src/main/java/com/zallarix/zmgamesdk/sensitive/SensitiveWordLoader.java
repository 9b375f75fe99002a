/*
 * Background task started by SensitiveWordFilter.loadWordsAsync. It reads the two raw word lists
 * through the SDK's current activity, builds a trie for each and stores them on the filter, then
 * marks the filter loaded. Timestamps are logged before and after the work.
 */
package com.zallarix.zmgamesdk.sensitive;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

/**
 * SensitiveWordLoader，在后台线程中读取敏感词文件并构建匹配表；
 */
class SensitiveWordLoader implements Runnable {

  final SensitiveWordFilter sensitiveFilter;

  SensitiveWordLoader(SensitiveWordFilter sensitiveFilter) {
    this.sensitiveFilter = sensitiveFilter;
  }


  @Override
  public void run() {
    StackLog.log((Object) ("Sensitive System.currentTimeMillis() =" + System.currentTimeMillis()));

    int chathypubliccn = R.raw.chathypubliccn;
    int chathyzb = R.raw.chathyzb;

    // A failed read yields an empty set and so an empty trie, yet loaded is still set, leaving
    // only the digit-run rule in effect.
    sensitiveFilter.hyTrie = SensitiveWordMatcher
            .buildTrie(SensitiveWordFilter.readWordFile(ZMGameSDK.defaultSDK().getActivity(),
                    chathypubliccn));
    sensitiveFilter.zbTrie = SensitiveWordMatcher
            .buildTrie(SensitiveWordFilter.readWordFile(ZMGameSDK.defaultSDK().getActivity(),
                    chathyzb));
    // Set after both assignments, so isLoaded becoming true follows the tries being in place.
    sensitiveFilter.loaded = true;
    StackLog.log((Object) ("Sensitive1 System.currentTimeMillis() =" + System.currentTimeMillis()));

  }

}
