/*
 * Keeps CCEditText.hasContent in step with the text on every change, then notifies its
 * contentListener. Only onTextChanged acts, and whitespace-only text such as "  " counts as empty,
 * so hasContent becomes false.
 */
package com.renletra.widget;

import android.text.Editable;
import android.text.TextWatcher;

class CCEditTextWatcher implements TextWatcher {
	final CCEditText editText;

	CCEditTextWatcher(CCEditText cceditext) {
		editText = cceditext;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int i1) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if(charsequence!=null&&charsequence.toString().trim().length()>0){
			editText.hasContent = true;
		}else{
			editText.hasContent = false;
		}
		editText.contentListener.onContentChanged();
	}
}
