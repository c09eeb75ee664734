package com.norratia.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.norratia.android.ui.fragments.LoginFragment;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.util.ResourceHelper;

/** Says why the user has to sign in; its sign-in button opens the login screen. */
public class SignInRequiredDialogFragment extends DialogFragment {
    private final FragmentActivity activity;
    private final String message;

    public SignInRequiredDialogFragment(FragmentActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(ResourceHelper.getString("norratiaSignIn"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtils.showFragment(activity, new LoginFragment());
                    }
                })
                .create();
    }
}
