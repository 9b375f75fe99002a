/*
 * Builds and walks character tries for sensitive words, and applies a fixed digit-run rule.
 * buildTrie turns a word set into nested HashMaps keyed by Character. matchWordAt walks one
 * position for a match length. maskSensitiveWords calls markWordAt at every position to flag
 * characters, then swaps each flagged character for '*'. Text characters are lower-cased and
 * folded from full-width to half-width before lookup, and whitespace is skipped so spaced-out
 * words still match. containsSpecialNumber and maskNumbers share the digit-run test.
 */
package com.zallarix.zmgamesdk.sensitive;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 敏感词匹配
 */
public class SensitiveWordMatcher {

  public static int MODE_MIN = 1;// 量极小化,（如果有“我操”，只显示“我”就行）;
  public static int MODE_MAX = 2;// 全匹配（如果有“我操”就显示两个字）
  public static final Character MASK_CHAR = '*';// 敏感词用于替换的字符

  /**
   * 构造Map
   */
  public static Map buildTrie(@NonNull Set<String> sensitiveWordSet) {
    // Words share prefixes. For "ab" and "ac" the root has one 'a' node holding 'b' and 'c'
    // children, each with isEnd "1", while 'a' keeps "0" unless "a" is itself a word.
    Map rootMap = new HashMap<>(sensitiveWordSet.size());
    Map mapTmp;
    Map set;// 过渡
    for (String word : sensitiveWordSet) {
      // 每个词都从根节点开始
      mapTmp = rootMap;
      for (int j = 0; j < word.length(); j++) {
        char temp = word.charAt(j);
        if (mapTmp.get(temp) != null) {// 发现子节点
          set = (Map) mapTmp.get(temp);
        } else {
          // 没有子节点，构造子节点
          set = new HashMap();
          // "0" is written only on new nodes, so a node already flagged as the end of a shorter
          // word keeps "1" when a longer word passes through it.
          set.put("isEnd", "0");
          mapTmp.put(temp, set);
        }

        if (j == word.length() - 1) {
          set.put("isEnd", "1");// 设置结束标志
        }

        mapTmp = set;
      }
    }

    return rootMap;
  }


  /**
   * 敏感词查询，返回从 i 开始匹配到的字符数，未匹配到敏感词时返回0
   */
  public static int matchWordAt(Map sensitiveMap, String txt, int i, int matchType) {

    // matchFlag counts matched non-whitespace characters, and endFlag holds that count at the last
    // complete word; endFlag is returned. Example: with "ab" and "abcd" in the trie, "abcx" from 0
    // in MODE_MAX matches a, b (end, 2), c, then fails on x, returning 2.
    int matchFlag = 0;// 匹配标识
    int endFlag = 0;
    boolean flag = false;
    char word;
    Map nowMap = sensitiveMap;
    for (int j = i; j < txt.length(); j++) {
      word = normalizeChar(txt.charAt(j));
      // Skipped whitespace is not counted, so "a b" matches "ab" and returns 2, not its span of 3.
      if (Character.isWhitespace(word)) {
        continue;
      }
      nowMap = (Map) nowMap.get(word);
      if (nowMap != null) {// 存在，则判断是否为最后一个
        matchFlag++;// 找到相应key
        if ("1".equals(nowMap.get("isEnd"))) {// 如果为最后一个匹配规则
          flag = true;// 结束标志位为true
          endFlag = matchFlag;
          if (MODE_MIN == matchType) {// 精简匹配规则
            break;// 结束循环
          }
        }
      } else {// 不存在
        break;
      }
    }

    StackLog.log((Object) ("sensitive matchFlag =" + matchFlag + ",flag=" + flag));
    if (matchFlag < 1 || !flag) {
      matchFlag = 0;
    }

    return endFlag;
  }

  /**
   * 标记敏感词。
   */
  public static boolean markWordAt(Map sensitiveMap, char[] charArray, int[] markArray, int i,
          int matchType) {
    // Whitespace positions inside the match are collected so they stay unmasked.
    HashSet blankIndex = new HashSet();
    int matchFlag = 0;// 匹配标识
    int trimFlag = 0;
    int endCount = 0;
    int endIndex = i;
    boolean flag = false;
    char word;
    Map nowMap = sensitiveMap;
    for (int j = i; j < charArray.length; j++) {
      word = normalizeChar(charArray[j]);
      if (Character.isWhitespace(word)) {
        blankIndex.add(j);
        trimFlag++;
        continue;
      }
      nowMap = (Map) nowMap.get(word);
      if (nowMap != null) {// 存在，则判断是否为最后一个
        matchFlag++;// 找到相应key
        if ("1".equals(nowMap.get("isEnd"))) {// 如果为最后一个匹配规则
          flag = true;// 结束标志位为true
          endCount = matchFlag;
          // A position in the text just past the last complete word; unlike endCount, it includes
          // skipped whitespace.
          endIndex = j + 1;
          if (MODE_MIN == matchType) {// 最小规则，直接返回,最大规则还需继续查找
            break;
          }
        }
      } else {// 不存在，直接返回
        break;
      }
    }

    // 长度必须大于等于2，才认为是词。
    if (endCount < 2 || !flag) {
      return false;
    } else {
      // The span ends after the last complete word, skipped spaces inside it included. For example
      // "a b" from 0 ends at 3, marking index 0 and 2 but leaving the space.
      int lastIndex = endIndex;// 标示结束的index
      for (int k = i; k < lastIndex; k++) {
        if (!blankIndex.contains(k)) {
          markArray[k] = 1;
        }
      }
    }

    return true;
  }

  /**
   * 敏感词过滤
   * <p>
   * 1）是否包含敏感词 2）包含的话，则过滤
   */
  public static String maskSensitiveWords(Map sensitiveWordMap, String txt) {
    if (TextUtils.isEmpty(txt)) {
      return txt;
    }

    char[] txtArray = txt.toCharArray();
    // 标记
    int[] markArray = new int[txt.length()];
    // Every start position is tried and marks are only ever set, so overlapping or nested matches
    // combine. For example, the word "abc" in "xabc" marks indexes 1 to 3 from start 1.
    for (int i = 0; i < txtArray.length; i++) {
      markWordAt(sensitiveWordMap, txtArray, markArray, i, MODE_MAX);
    }

    StringBuffer result = new StringBuffer();
    for (int i = 0; i < txtArray.length; i++) {
      if (markArray[i] == 1) {// 当发现敏感词，直接替换
        // Each marked character becomes one '*', so the output length equals the input length.
        result.append("*");
      } else {
        result.append(txtArray[i]);
      }
    }

    return result.toString();
  }

  /**
   * 判断文本中是否存在指定的数字。 例如64|89|1989|8964等
   *
   * @param s 文本内容
   * @return 如果存在指定的数字则返回true, 否则返回false
   */
  public static boolean containsSpecialNumber(String s) {
    boolean ret = false;
    if (TextUtils.isEmpty(s)) {
      return ret;
    }

    // Matches runs of digits and whitespace. Each run has its whitespace removed and is compared
    // whole against a fixed list. "6 4" reduces to "64" and matches, while "164" is one run and
    // does not.
    Pattern p = Pattern.compile("[\\d\\s]+");
    Matcher m = p.matcher(s);
    String number = null;
    while (m.find()) {
      number = m.group().replaceAll("\\s*", "");
      number = normalizeString(number);
      if ("64".equals(number) || "89".equals(number) || "1989".equals(number)
              || "8964".equals(number) || "5173".equals(number)) {
        ret = true;
        return ret;
      }
    }

    return ret;
  }

  /**
   * 过滤指定的数字。 例如64|89|1989|8964等
   *
   * @param s 文本内容
   * @return 把指定数字替换成 * 后的文本
   */
  public static String maskNumbers(String s) {
    if (TextUtils.isEmpty(s)) {
      return s;
    }

    // Holds the start and end of each matching run, with end one past its last character.
    ArrayList markArray = new ArrayList();
    Pattern p = Pattern.compile("[\\d\\s]+");
    Matcher m = p.matcher(s);
    String number = null;
    while (m.find()) {
      number = m.group().replaceAll("\\s*", "");
      number = normalizeString(number);
      if ("64".equals(number) || "89".equals(number) || "1989".equals(number)
              || "8964".equals(number) || "5173".equals(number)) {
        // 找到指定的数字.
        markArray.add(new int[]{m.start(), m.end()});
      }
    }

    char[] txtArray = s.toCharArray();
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < txtArray.length; i++) {
      char ch = txtArray[i];
      for (int j = 0; j < markArray.size(); j++) {
        int[] marks = (int[]) markArray.get(j);
        // The end bound is inclusive, but the character just past a run is never a digit, so only
        // the run's digits are masked. Its spaces remain: "6 4" becomes "* *".
        if (i >= marks[0] && i <= marks[1]) {
          if (Character.isDigit(ch)) {
            ch = MASK_CHAR;
          }
        }
      }

      result.append(ch);
    }

    return result.toString();
  }

  /**
   * 格式化字符, 把全角字符转换成半角
   */
  public static char normalizeChar(char c) {
    // Example: 'Ａ' (65313) lower-cases to 'ａ' (65345), then minus 65248 gives 97, 'a'. The bounds
    // are exclusive, so 65281 to 65374 are shifted, and 12288 becomes a space.
    c = Character.toLowerCase(c);
    if ((int) c == 12288) {
      c = (char) 32;
    } else if ((int) c > 65280 && (int) c < 65375) {
      c = (char) ((int) c - 65248);
    }
    return c;
  }

  /**
   * 格式化字符串，把全角字符转换成半角
   *
   * @param value 待转换的字符串
   * @return 转换后的字符串
   */
  public static String normalizeString(String value) {
    // Same folding as normalizeChar but without lower-casing.
    char[] value2 = value.toCharArray();

    for (int i = 0; i < value2.length; i++) {
      if ((int) value2[i] == 12288) {
        value2[i] = (char) 32;
      } else if ((int) value2[i] > 65280 && (int) value2[i] < 65375) {
        value2[i] = (char) ((int) value2[i] - 65248);
      }
    }

    return new String(value2);
  }
}
