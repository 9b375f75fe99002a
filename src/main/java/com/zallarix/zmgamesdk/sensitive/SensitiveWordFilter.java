/*
 * Holds two character tries, one per word list, and answers contains and mask queries against
 * them, each also applying the digit-run rule from SensitiveWordMatcher. The tries start empty.
 * SensitiveWordLoader replaces them on a background thread and then sets loaded, so callers check
 * isLoaded first. readWordFile turns a raw resource into the word set that the loader feeds to
 * buildTrie.
 */
package com.zallarix.zmgamesdk.sensitive;

import android.content.Context;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词过滤
 */
public class SensitiveWordFilter {

  /**
   * Shared by the dispatcher and the loader; getInstance creates it on first use.
   */
  public static SensitiveWordFilter instance = null;

  /**
   * Trie roots from SensitiveWordMatcher.buildTrie: Character keys map to child maps, and each
   * child carries an "isEnd" flag.
   */
  Map hyTrie;
  Map zbTrie;
  /**
   * Set by the loader only after both tries have been assigned.
   */
  boolean loaded = false;

  private SensitiveWordFilter() {
    hyTrie = new HashMap();
    zbTrie = new HashMap();
  }

  public static SensitiveWordFilter getInstance() {
    if (instance == null) {
      instance = new SensitiveWordFilter();
    }
    return instance;
  }

  public void loadWordsAsync() {
    new Thread(new SensitiveWordLoader(this)).start();
  }

  public boolean isLoaded() {
    return loaded;
  }

  // 是否包含敏感词
  public boolean containsSensitiveZb(String s) {

    // 敏感词规则
    for (int i = 0; i < s.length(); ++i) {
      // matchWordAt returns the length of the longest complete word starting at i, so any positive
      // value is a hit. One-character words count here, although masking needs at least two.
      int hasSensitiveWord = SensitiveWordMatcher
              .matchWordAt(zbTrie, s, i, SensitiveWordMatcher.MODE_MAX);

      if (hasSensitiveWord > 0) {
        return true;
      }
    }

    // 其他规则
    boolean specialWords = SensitiveWordMatcher.containsSpecialNumber(s);
    if (specialWords) {
      return true;
    }

    return false;
  }

  // 替换敏感词
  public String filterSensitiveZb(String s) {
    // 替换敏感词
    s = SensitiveWordMatcher.maskSensitiveWords(zbTrie, s);
    // 替换其他规则
    s = SensitiveWordMatcher.maskNumbers(s);

    return s;
  }

  // 是否包含敏感词
  public boolean containsSensitiveHy(String s) {
    for (int i = 0; i < s.length(); ++i) {
      int hasSensitiveWord = SensitiveWordMatcher
              .matchWordAt(hyTrie, s, i, SensitiveWordMatcher.MODE_MAX);

      if (hasSensitiveWord > 0) {
        return true;
      }
    }

    boolean specialWords = SensitiveWordMatcher.containsSpecialNumber(s);
    if (specialWords) {
      return true;
    }

    return false;
  }

  // 替换敏感词
  public String filterSensitiveHy(String s) {
    // 替换敏感词
    s = SensitiveWordMatcher.maskSensitiveWords(hyTrie, s);
    // Masking keeps the string length, so the number pass works on positions that match the input.
    s = SensitiveWordMatcher.maskNumbers(s);

    return s;
  }

  /**
   * Reads the resource as UTF-8, one set entry per line, with duplicates collapsed. An empty line
   * becomes "", which buildTrie skips because its inner loop never runs. On any exception it logs
   * and returns the lines read so far, possibly none.
   */
  static Set<String> readWordFile(Context context, int resId) {
    Set<String> set = new HashSet<>();
    InputStreamReader inputReader = null;
    BufferedReader bufReader = null;
    try {
      inputReader = new InputStreamReader(context.getResources().openRawResource(resId), "utf-8");
      bufReader = new BufferedReader(inputReader);
      String line = "";
      while ((line = bufReader.readLine()) != null) {
        set.add(line);
      }
    } catch (Exception e) {
      Logger.debug("readSensitiveWordFile", e.getMessage());
    } finally {
      if (inputReader != null) {
        try {
          inputReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (bufReader != null) {
        try {
          bufReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return set;
  }
}
