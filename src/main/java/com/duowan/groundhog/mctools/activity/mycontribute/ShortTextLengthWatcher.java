/*
 * Keeps a live "length/20" counter for nameInput in nameHintText, using a second color when the
 * text is exactly 20 characters long.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ShortTextLengthWatcher implements TextWatcher {
    final ContributeSkinFragment2 fragment;
    private CharSequence text;

    ShortTextLengthWatcher(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved for afterTextChanged, which Android calls after this method for the same edit.
        this.text = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.text.toString().length() == 20) {
            fragment.nameHintText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.nameHintText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // Counts nameInput's current text, so seven typed characters show "7/20".
        fragment.nameHintText.setText(fragment.nameInput.getText().toString().length() + "/20");
    }
}
