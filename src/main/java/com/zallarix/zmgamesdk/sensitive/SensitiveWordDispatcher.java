/*
 * Static entry points for checking and masking sensitive words, each passing work to the shared
 * SensitiveWordFilter after guarding empty input and load state. initialize must run first,
 * because it starts the background load. Until the loader sets the loaded flag, the contains
 * methods show a string resource and report true, so text is treated as blocked. In the same state
 * the filter methods return the input unchanged. The Zb and Hy pairs differ only in which word
 * trie the filter consults.
 */
package com.zallarix.zmgamesdk.sensitive;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.download3.ArchiveManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 敏感词调度器
 */
public class SensitiveWordDispatcher {

  /**
   * Returns at once; the tries become usable only when the loader thread finishes.
   */
  public static void initialize() {
    SensitiveWordFilter.getInstance().loadWordsAsync();
  }

  // 是否包含敏感词
  public static boolean containsSensitiveWordZb(String s) {
    Logger.verbose("SensitiveWordDispatcher checkContainSensitiveWordByHyZb");
    // Null or empty text counts as clean and skips the load check, so no prompt is shown.
    if (TextUtils.isEmpty(s)) {
      return false;
    }

    // 敏感词文件未加载成功
    if (!SensitiveWordFilter.getInstance().isLoaded()) {
      ArchiveManager.showStringRes(R.string.sensitive_no_init);
      // Reporting true while unloaded makes callers reject text rather than let it through without
      // a check.
      return true;
    }

    Logger.verbose("SensitiveWordDispatcher start checkContainSensitiveWordByHyZb");
    return SensitiveWordFilter.getInstance().containsSensitiveZb(s);
  }

  // 替换敏感词
  public static String filterSensitiveWordZb(String s) {
    Logger.verbose("SensitiveWordDispatcher filterSensitiveWordByHyZb");

    if (TextUtils.isEmpty(s)) {
      return s;
    }

    // 敏感词文件未加载成功
    if (!SensitiveWordFilter.getInstance().isLoaded()) {
      // Unlike the contains path, masking falls back silently to the original text when the tries
      // are not ready.
      return s;
    }

    Logger.verbose("SensitiveWordDispatcher start filterSensitiveWordByHyZb");
    return SensitiveWordFilter.getInstance().filterSensitiveZb(s);
  }

  // 是否包含敏感词
  public static boolean containsSensitiveWordHy(String s) {
    Logger.verbose("SensitiveWordDispatcher checkContainSensitiveWordByHy");

    if (TextUtils.isEmpty(s)) {
      return false;
    }

    // 敏感词文件未加载成功
    if (!SensitiveWordFilter.getInstance().isLoaded()) {
      ArchiveManager.showStringRes(R.string.sensitive_no_init);
      return true;
    }

    Logger.verbose("SensitiveWordDispatcher start checkContainSensitiveWordByHy");
    return SensitiveWordFilter.getInstance().containsSensitiveHy(s);
  }

  // 替换敏感词
  public static String filterSensitiveWordHy(String s) {
    Logger.verbose("SensitiveWordDispatcher filterSensitiveWordByHy");

    if (TextUtils.isEmpty(s)) {
      return s;
    }

    // 敏感词文件未加载成功
    if (!SensitiveWordFilter.getInstance().isLoaded()) {
      return s;
    }

    Logger.verbose("SensitiveWordDispatcher start filterSensitiveWordByHy");
    return SensitiveWordFilter.getInstance().filterSensitiveHy(s);
  }
}
