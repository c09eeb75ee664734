/*
 * Keeps the counter for titleEdit up to date, shown as "length/20". The counter turns to the alert
 * color only when the text is exactly 20 characters long.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class TitleCounterWatcher2 implements TextWatcher {
    private CharSequence currentText;
    final TextureContributeFragment fragment;

    TitleCounterWatcher2(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentText = s;
    }

    public void afterTextChanged(Editable s) {
        if (this.currentText.toString().length() == 20) {
            this.fragment.sizeHintText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            this.fragment.sizeHintText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // The count shown is taken from titleEdit itself, not from the saved currentText.
        this.fragment.sizeHintText.setText(this.fragment.titleEdit.getText().toString().length() + "/" + 20);
    }
}
