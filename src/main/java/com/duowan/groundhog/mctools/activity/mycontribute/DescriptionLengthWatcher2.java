/*
 * Keeps a live "length/300" counter for descriptionInput in titleHintText, switching the counter
 * to a second color when the text is exactly 300 characters long.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class DescriptionLengthWatcher2 implements TextWatcher {
    final ContributeSkinFragment2 fragment;
    private CharSequence text;

    DescriptionLengthWatcher2(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is kept here because afterTextChanged runs after this call for the same edit
        // and reads it.
        this.text = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.text.toString().length() == 300) {
            fragment.titleHintText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.titleHintText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        fragment.titleHintText.setText(fragment.descriptionInput.getText().toString().length() + "/300");
    }
}
