/*
 * Keeps a character counter under the skin fragment's description box, showing "n/300" and
 * switching colour at exactly 300. onTextChanged stores the text and afterTextChanged reads it,
 * which relies on TextWatcher calling them in that order.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 内容限制300个字符
 */
class ContentLengthWatcher implements TextWatcher {
    private CharSequence text;
    final ContributeSkinFragment fragment;

    ContentLengthWatcher(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Only a length of exactly 300 gets the warning colour; every other length gets the normal
        // one.
        if (this.text.toString().length() == 300) {
            fragment.subtitleText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.subtitleText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // The count comes from descEdit, so 12 characters there show "12/300".
        fragment.subtitleText.setText(fragment.descEdit.getText().toString().length() + "/300");
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.text = text;
    }

}
