/*
 * Keeps a live "length/20" counter for titleInput in sizeText, switching to a second color when
 * the text is exactly 20 characters long.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class TitleLengthWatcher3 implements TextWatcher {
    final ContributeSkinFragment2 fragment;
    private CharSequence text;

    TitleLengthWatcher3(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored for afterTextChanged, which runs after this method for the same edit.
        this.text = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        if (this.text.toString().length() == 20) {
            fragment.sizeText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.sizeText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // For example, 20 characters give the second color and the label "20/20".
        fragment.sizeText.setText(fragment.titleInput.getText().toString().length() + "/20");
    }
}
