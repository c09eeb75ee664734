/*
 * Shows a toast when the comment input reaches exactly 300 characters.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class MaxLengthTextWatcher implements TextWatcher {
    private CharSequence text;
    final MessageCommentReplyFragment activity;

    MaxLengthTextWatcher(MessageCommentReplyFragment activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // onTextChanged runs before afterTextChanged for the same edit, so text is already set
        // when it is read below.
        text = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only a length of exactly 300 triggers the toast; a paste that jumps the length from 290
        // to 310 shows nothing.
        if (text.toString().length() == 300) {
            ToastUtil.showShortDirect(activity.context, activity.context.getResources().getString(R.string.touch_max_comnet_input_length));
        }
    }
}
