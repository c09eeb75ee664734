package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

/**
 * Shows the clear button of the password field while the field holds text.
 */
class PasswordTextWatcher extends AccountTextWatcher {

    PasswordTextWatcher(LoginActivity activity) {
        super(activity);
    }

    @Override
    View clearButton() {
        return activity.clearPasswordButton;
    }
}
