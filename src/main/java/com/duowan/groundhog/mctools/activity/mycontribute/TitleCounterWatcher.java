/*
 * Keeps the title's character counter current: onTextChanged records the text, and
 * afterTextChanged, which runs after it for the same edit, sets the counter's color and text.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.text.Editable;
import android.text.TextWatcher;

class TitleCounterWatcher implements TextWatcher {
    private CharSequence lastText;
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    TitleCounterWatcher(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable s) {
        // Only a length of exactly 20 gets the first color; every other length gets the second.
        if (this.lastText.toString().length() == 20) {
            fragment.sizeHintText.setTextColor(android.graphics.Color.parseColor("#ec4f44"));
        } else {
            fragment.sizeHintText.setTextColor(android.graphics.Color.parseColor("#ddc4a2"));
        }
        // Shows the length over the limit, for example "7/20" for a 7-character title.
        fragment.sizeHintText.setText(fragment.titleEdit.getText().toString().length() + "/" + 20);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.lastText = s;
    }
}
