/*
 * Updates the counter under the name field as the user types, switching its color when the text
 * reaches the 20-character limit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class NameCounterWatcher implements TextWatcher {
    final ContributeFragment2 fragment;
    private CharSequence text;

    NameCounterWatcher(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kept for afterTextChanged, which Android calls after onTextChanged for the same edit.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (text.toString().length() == 20) {
            fragment.nameHintText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.nameHintText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // The count comes from nameEdit; 20 characters show 20/20 in the limit color.
        fragment.nameHintText.setText(fragment.nameEdit.getText().toString().length() + "/20");
    }
}
