/*
 * Updates the character counter under a 300-character text field as the user types, using one
 * color when the text is at the limit and another below it.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ContentCounterWatcher implements TextWatcher {
    final ContributeFragment2 fragment;
    private CharSequence text;

    ContentCounterWatcher(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the latest text so afterTextChanged, which Android calls after onTextChanged for
        // the same edit, can check its length.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (text.toString().length() == 300) {
            fragment.sectionTitleText.setTextColor(Color.parseColor("#ec4f44"));
        } else {
            fragment.sectionTitleText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        // The shown count is read from descriptionEdit, so 42 typed characters show 42/300.
        fragment.sectionTitleText.setText(fragment.descriptionEdit.getText().toString().length() + "/300");
    }
}
