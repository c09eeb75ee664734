package com.norratia.android.ui.dialogs;

import android.support.v4.app.FragmentActivity;

/** The sign-in prompt shown when the server answers that the user is not signed in. */
public class SignInPromptDialog extends SignInRequiredDialogFragment {
    public SignInPromptDialog(FragmentActivity activity, String message) {
        super(activity, message);
    }
}
