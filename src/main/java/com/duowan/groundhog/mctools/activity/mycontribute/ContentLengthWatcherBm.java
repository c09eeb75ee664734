/*
 * Keeps a character counter under the theme fragment's description box, showing "n/300" and
 * changing colour when the text reaches exactly 300. The text stored by onTextChanged is what
 * afterTextChanged checks.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容限制300个字符
 */
class ContentLengthWatcherBm implements TextWatcher {
    private CharSequence text;
    final ContributeThemeFragment owner;

    ContentLengthWatcherBm(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Any length other than exactly 300 resets the normal colour.
        if (this.text.toString().length() == 300) {
            owner.headerText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            owner.headerText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // The count is read from descEdit, so 12 characters show "12/300".
        owner.headerText.setText(owner.descEdit.getText().toString().length() + "/300");
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.text = text;
    }

}
