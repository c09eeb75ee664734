/*
 * Keeps the description counter under descEdit up to date, shown as "length/300". It recolors the
 * counter when the text is exactly 300 characters long and restores the normal color for any other
 * length.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ContentCounterWatcher2 implements TextWatcher {
    private CharSequence currentText;
    final TextureContributeFragment fragment;

    ContentCounterWatcher2(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saves the latest text so that afterTextChanged can check its length.
        this.currentText = s;
    }

    public void afterTextChanged(Editable edit) {
        // Only a length of exactly 300 gets the alert color. For example, 299 characters shows
        // "299/300" in the normal color and 300 shows "300/300" in the alert color.
        if (this.currentText.toString().length() == 300) {
            this.fragment.tagText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            this.fragment.tagText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        this.fragment.tagText.setText(this.fragment.descEdit.getText().toString().length() + "/" + 300);
    }
}
