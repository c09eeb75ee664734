package com.norratia.android.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.norratia.android.NorratiaFragment;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.ui.dialogs.ErrorDialog;
import com.norratia.android.ui.task.UpdateCredentialCallback;
import com.norratia.android.ui.task.UpdateCredentialTask;
import com.norratia.android.ui.task.UpdateField;
import com.norratia.android.util.ResourceHelper;

/** The edit-profile row: asks for a new tagline and sends it. */
final class EditProfileClickListener implements View.OnClickListener, UpdateCredentialCallback {
    private final ProfileSettingsFragment owner;

    EditProfileClickListener(ProfileSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final EditText tagline = new EditText(owner.getActivity());
        new AlertDialog.Builder(owner.getActivity())
                .setTitle(ResourceHelper.getString("norratiaTagline"))
                .setView(tagline)
                .setNegativeButton(ResourceHelper.getString("norratiaNotNow"), null)
                .setPositiveButton(ResourceHelper.getString("norratiaOk"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new UpdateCredentialTask(EditProfileClickListener.this, UpdateField.TAGLINE)
                                .execute(new String[] {null, tagline.getText().toString()});
                    }
                }).show();
    }

    @Override
    public void onSuccess(UpdateCredentialTask task, String value) {
        NorratiaFragment.notifyChanged();
    }

    @Override
    public void onFailure(UpdateCredentialTask task, StatusModel status) {
        if (owner.getActivity() != null) {
            new ErrorDialog().setTitle(ResourceHelper.getString("norratiaErrorTagline"))
                    .setMessage(ResourceHelper.getString("norratiaCheckInternetConnection"))
                    .show(owner.getActivity().getSupportFragmentManager(), null);
        }
    }
}
