/*
 * Reads LoginFragment's username and password fields on click and passes both strings, which may
 * be empty, to its submit method.
 */
package com.norratia.android.ui.fragments;

import android.view.View;

final class SubmitOnClickListener implements View.OnClickListener {

    private LoginFragment fragment;

    SubmitOnClickListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        String username = fragment.usernameEdit.getText().toString();
        String password = fragment.passwordEdit.getText().toString();
        fragment.submit(username, password);
    }
}
