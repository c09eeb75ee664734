/*
 * Shows a button only while an EditText holds at least one character, and hides it with GONE so it
 * takes no layout space when the field is empty.
 */
package com.norratia.android.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class ButtonVisibilityWatcher implements TextWatcher {
    private Button button;
    private EditText text;

    ButtonVisibilityWatcher(EditText text, Button button) {
        this.text = text;
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the watched field itself rather than s; for example, typing "a" shows the button
        // and deleting it hides the button again.
        if (text.getEditableText().toString().length() > 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
