/*
 * Updates the counter under the title field as the user types, switching tipText's color when the
 * text reaches 20 characters.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class SummaryCounterWatcher implements TextWatcher {
    final ContributeFragment2 fragment;
    private CharSequence text;

    SummaryCounterWatcher(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved for afterTextChanged, which checks its length.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (text.toString().length() == 20) {
            fragment.tipText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.tipText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // The number shown is the length of titleEdit's text, so 7 characters give 7/20.
        fragment.tipText.setText(fragment.titleEdit.getText().toString().length() + "/20");
    }
}
