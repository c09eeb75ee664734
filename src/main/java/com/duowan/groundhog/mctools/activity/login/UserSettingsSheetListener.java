/*
 * Handles a choice from the action sheet on UserSettings. Index 0 calls logout2, and the sheet is
 * dismissed after any choice.
 */
package com.duowan.groundhog.mctools.activity.login;

import com.selbezo.app.widget.actionsheet.ResultCallback;

class UserSettingsSheetListener implements ResultCallback<Integer> {
    final UserSettings settings;

    UserSettingsSheetListener(UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelect(Integer result) {
        if (result.intValue() == 0) {
            settings.logout2();
        }
        // Dismissal runs whether or not logout2 was called.
        settings.actionSheet.dismiss();
    }
}
