/*
 * Confirm button of the text-edit dialog on UserSettings, where action names the field being
 * edited. signature sends the text with line breaks stripped. school sends the raw text as field
 * 2. nickname runs a series of checks before calling updateNickName. The dialog closes after a
 * signature or school save, after a nickname that passes, or for an unrecognised action. A failed
 * nickname check returns early and keeps the dialog open for correction.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;

class UserSettingsEditConfirmListener implements View.OnClickListener {
    final UserSettings settings;
    final String action;
    final Dialog dialog;

    UserSettingsEditConfirmListener(UserSettings settings, String action, Dialog dialog) {
        this.settings = settings;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The stripped text is used only for signature; school and nickname read the edit field
        // again without stripping.
        String text = ContributeHelper.stripLineBreaks(settings.editText.getText().toString());
        if ("signature".equals(action)) {
            settings.updateSignature(text);
        } else if ("school".equals(action)) {
            settings.updateUserField(2,settings.editText.getText().toString());
        } else if ("nickname".equals(action)) {
            // The raw nickname is kept on settings.pendingValue; validateNickName sees it
            // untrimmed, while the length checks and the update use the trimmed form.
            settings.pendingValue = settings.editText.getText().toString();
            // A blank or whitespace-only name fails here; for example, three spaces trim to length
            // 0.
            if (settings.pendingValue.trim().length() < 1) {
                Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.name_incorrect_toast), Toast.LENGTH_SHORT).show();
                settings.editText.setFocusable(true);
                settings.editText.requestFocus();
                return;
            }
            // When validateNickName returns false, this listener only moves focus back to the
            // field and shows no toast of its own.
            if (!settings.validateNickName(settings.pendingValue)) {
                settings.editText.setFocusable(true);
                settings.editText.requestFocus();
                return;
            }
            // countChars measures the trimmed name, and the result must fall between 6 and 24. For
            // example, a count of 5 shows the minimum-length toast, and 25 shows the maximum one.
            int count = settings.countChars(settings.pendingValue.trim());
            if (count < 6) {
                Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.tip_min_length_nickname), Toast.LENGTH_SHORT).show();
                return;
            }
            if (count > 24) {
                Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.tip_length_nickname), Toast.LENGTH_SHORT).show();
                return;
            }
            if (count < 6 || count > 24) {
                Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.nickname_length_error), Toast.LENGTH_LONG).show();
                return;
            }
            settings.updateNickName(settings.pendingValue.trim());
        }
        dialog.dismiss();
    }
}
