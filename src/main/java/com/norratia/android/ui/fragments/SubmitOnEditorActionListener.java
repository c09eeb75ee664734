/*
 * Submits LoginFragment's username and password when the keyboard's Done action fires on a field.
 */
package com.norratia.android.ui.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SubmitOnEditorActionListener implements TextView.OnEditorActionListener {

    private LoginFragment fragment;

    SubmitOnEditorActionListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onEditorAction(TextView v, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_DONE) {
            String username = fragment.usernameEdit.getText().toString();
            String password = fragment.passwordEdit.getText().toString();
            fragment.submit(username, password);
        }
        // Returning true marks every editor action as consumed, including actions other than Done
        // that submit nothing.
        return true;
    }
}
