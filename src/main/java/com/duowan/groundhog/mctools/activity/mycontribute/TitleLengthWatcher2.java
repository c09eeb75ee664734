/*
 * Keeps a counter under the skin fragment's title box, showing "n/20" and switching colour at
 * exactly 20 characters. The text saved by onTextChanged is what afterTextChanged compares.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 标题限制20个字符
 */
class TitleLengthWatcher2 implements TextWatcher {
    private CharSequence text;
    final ContributeSkinFragment fragment;
    TitleLengthWatcher2(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Only exactly 20 gets the warning colour; any other length gets the normal one.
        if (this.text.toString().length() == 20) {
            fragment.hintText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.hintText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // Counting from titleEdit, 7 characters show "7/20".
        fragment.hintText.setText(fragment.titleEdit.getText().toString().length() + "/20");
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.text = text;
    }

}
