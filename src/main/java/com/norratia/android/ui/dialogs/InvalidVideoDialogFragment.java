package com.norratia.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.norratia.android.util.ResourceHelper;

/** Tells the user that the recorded video cannot be read. */
public class InvalidVideoDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(ResourceHelper.getString("norratiaInvalidVideo"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
