/*
 * Shows a toast when the watched input reaches exactly 300 characters. onTextChanged stores the
 * text, and afterTextChanged checks its length.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class MaxLengthWatcher implements TextWatcher {
    private CharSequence currentText;
    final CommentListFragment fragment;

    MaxLengthWatcher(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Relies on TextWatcher calling onTextChanged before afterTextChanged, which sets
        // currentText first.
        int length = currentText.toString().length();
        // An exact match: an edit that lands on 300 shows the toast, while 299 or 301 does not.
        if (length == 300) {
            ToastUtil.showShortDirect(fragment.activity, fragment.activity.getResources().getString(R.string.comment_max_length));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentText = s;
    }
}
