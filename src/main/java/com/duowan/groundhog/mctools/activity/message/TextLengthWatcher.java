/*
 * Watches the chat input and shows a fixed toast when the text is exactly 800 characters long.
 * onTextChanged stores the new text and afterTextChanged reads it, which relies on Android calling
 * them in that order for each edit.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class TextLengthWatcher implements TextWatcher {
    final PrivateChatMainActivity activity;
    private CharSequence lastText;

    TextLengthWatcher(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (lastText.toString().length() == 800)
            ToastUtil.showShortDirect(activity.context, activity.context.getResources().getString(R.string.text_length_watcher_text));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
