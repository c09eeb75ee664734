/*
 * Shows the too_much_char toast from the reply fragment's context when the text passed to the
 * latest onTextChanged is exactly 300 characters long. onTextChanged stores the sequence, and
 * afterTextChanged, which the framework calls next, reads it.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class CharLimitWatcher implements TextWatcher {

	/**
	 * Holds the sequence reference from the latest onTextChanged call. afterTextChanged reads it.
	 */
	private CharSequence lastText;

	final MessageReplyFragment fragment;

	CharLimitWatcher(MessageReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The check is for equality, not >=. The toast fires when the length lands on 300, as when
		// the 300th character is typed, but not when a paste jumps from 290 to 310.
		if (lastText.toString().length() == 300) {
			ToastUtil.showToast(fragment.context, fragment.context.getResources().getString(
					R.string.too_much_char));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

}
