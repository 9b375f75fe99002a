/*
 * Input filter that caps text length, counting Hanzi as two units when doubleByteMode is on. For
 * each edit it adds the inserted text's length to the length of the text that remains outside the
 * replaced range. When the total exceeds maxLength, it rejects or trims the insertion and reports
 * the excess to a listener, if one is set.
 */
package com.zallarix.zmgamesdk.account.verify;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.pinyin.PinyinUtil;

public class LengthLimitFilter implements InputFilter {
	
	private OverflowListener listener = null;
	private int maxLength = Integer.MAX_VALUE;
	private boolean truncate = false;
	private boolean doubleByteMode = false;
	
	public LengthLimitFilter(int maxLength, boolean truncate, boolean doubleByteMode) {
		this.maxLength = maxLength;
		this.truncate = truncate;
		this.doubleByteMode = doubleByteMode;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {
		if (TextUtils.isEmpty(source)) {
			return source;
		}
		
		// Example: dest "abcd", replacing "cd" with "xyz", maxLength 4: current is 2, adding is 3,
		// total is 5, so the excess is 1.
		int currentLen = countLength(dest) - countLength(dest.subSequence(dstart, dend));
		int addingLen = countLength(source);
		int totalLen = currentLen + addingLen;
		if (totalLen - maxLength > 0) {
			CharSequence result = truncate ? cutSequence(source, start, totalLen - maxLength) : "";
			if (listener != null) {
				listener.onOverflow(totalLen - maxLength);
			}
			return result;
		} else {
			return source;
		}
	}
	
	// in double-byte mode matching characters count as two
	private int countLength(CharSequence string) {
		int len = 0;
		if (string == null) {
			return 0;
		}
		
		if (!doubleByteMode) {
			len = string.length();
		} else {
			for (int i = 0; i < string.length(); ++i) {
				len += (PinyinUtil.isHanzi(string.charAt(i))) ? 2 : 1;
			}
		}
		
		return len;
	}
	
	// drops characters from the end until lengthOffset units are removed
	private CharSequence cutSequence(CharSequence source, int start, int lengthOffset) {
		if (source == null) {
			return null;
		} else if (!doubleByteMode) {
			// Single-unit mode removes exactly the excess; in the example above, "xyz" becomes
			// "xy".
			return source.subSequence(start, source.length() - lengthOffset);
		}
		
		int offset = 0;
		int index = source.length() - 1;
		// The loop walks backward summing units until the excess is covered, and index then marks
		// the first dropped character. Example: "ab汉" with excess 1 drops the Hanzi, which is two
		// units, and keeps "ab".
		while (index >= start) {
			offset += PinyinUtil.isHanzi(source.charAt(index)) ? 2 : 1;
			if (offset >= lengthOffset) {
				break;
			}
			
			--index;
		}
		// The clamp keeps the range valid; an excess that covers the whole insertion yields empty
		// text.
		if (index <= start) {
			index = start;
		}
		
		return source.subSequence(start, index);
	}

}
