package com.norratia.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.norratia.android.util.ResourceHelper;

/** Tells the user that the device is offline. */
public class NoConnectionDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(ResourceHelper.getString("norratiaNoConnection"))
                .setMessage(ResourceHelper.getString("norratiaCheckInternetConnection"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
