/*
 * Shows a toast when the input text reaches exactly 200 characters. onTextChanged stores the
 * latest text, and afterTextChanged, which Android calls after it for the same edit, checks that
 * text's length.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class MaxLengthTextWatcher  implements TextWatcher{

    private CharSequence lastText;
    final CommentReplyFragment fragment;

    MaxLengthTextWatcher(CommentReplyFragment fragment){
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the whole text after the change, not just the changed part, so afterTextChanged
        // can measure the full length.
        this.lastText = s;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Only an exact match triggers the toast. Typing the 200th character shows it, but a paste
        // that jumps from 150 to 210 characters does not.
        if (this.lastText.toString().length() == 200)
            ToastUtil.showShortDirect(fragment.activity, fragment.activity.getResources().getString(R.string.text_length_watcher_text));
    }
}
