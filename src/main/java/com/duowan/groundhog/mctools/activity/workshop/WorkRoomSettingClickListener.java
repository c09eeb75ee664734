/*
 * Closes the setting activity through finishWithResult, not a plain finish, whenever the attached
 * view is clicked.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class WorkRoomSettingClickListener implements View.OnClickListener {
    final WorkRoomSettingActivity activity;
    WorkRoomSettingClickListener(WorkRoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
