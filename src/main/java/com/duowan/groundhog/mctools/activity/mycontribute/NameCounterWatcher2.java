/*
 * Keeps the counter for remarkEdit up to date, shown as "length/20". The counter turns to the
 * alert color only when the watched text is exactly 20 characters long.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class NameCounterWatcher2 implements TextWatcher {
    private CharSequence currentText;
    final TextureContributeFragment fragment;

    NameCounterWatcher2(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentText = s;
    }

    public void afterTextChanged(Editable s) {
        // For example, 19 characters shows "19/20" in the normal color and 20 shows "20/20" in the
        // alert color.
        if (this.currentText.toString().length() == 20) {
            this.fragment.remarkHint.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            this.fragment.remarkHint.setTextColor(Color.parseColor("#ddc4a2"));
        }
        this.fragment.remarkHint.setText(this.fragment.remarkEdit.getText().toString().length() + "/" + 20);
    }
}
