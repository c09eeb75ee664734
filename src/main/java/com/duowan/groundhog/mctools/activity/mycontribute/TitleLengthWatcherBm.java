/*
 * Keeps a counter under the theme fragment's title box, showing "n/20" and switching colour at
 * exactly 20. afterTextChanged depends on onTextChanged having stored the text first.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 标题输入限制20个字符
 *
 */
class TitleLengthWatcherBm implements TextWatcher {
    private CharSequence text;
    final ContributeThemeFragment owner;

    TitleLengthWatcherBm(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // A length of exactly 20 gets the warning colour; every other length restores the normal
        // one.
        if (this.text.toString().length() == 20) {
            owner.bottomText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            owner.bottomText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // Counting from titleEdit, 7 characters show "7/20".
        owner.bottomText.setText(owner.titleEdit.getText().toString().length() + "/20");
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.text = text;
    }

}
