/*
 * Keeps a counter under the description box. onTextChanged records the new text, and
 * afterTextChanged colours the header by whether that text is exactly 300 characters long, then
 * shows the length as count/300, for example 120/300.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class TextCounterWatcher implements TextWatcher {
    final ContributeFragment fragment;

    TextCounterWatcher(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    private CharSequence lastText;

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly 300 gets the first colour; any other length gets the second.
        if (this.lastText.toString().length() == 300) {
            fragment.headerText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.headerText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        fragment.headerText.setText(fragment.descriptionEdit.getText().toString().length() + "/300");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.lastText = s;
    }
}
