package com.norratia.android.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/** Shows the post button while the comment field holds text other than blanks. */
final class CommentTextWatcher implements TextWatcher {
    private final EditText input;
    private final Button button;

    CommentTextWatcher(EditText input, Button button) {
        this.input = input;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        button.setVisibility(input.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
