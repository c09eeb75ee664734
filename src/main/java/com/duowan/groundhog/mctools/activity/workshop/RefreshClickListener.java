/*
 * Click handler on the invitation screen that reruns the member search through the screen's
 * searchMembers method.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final WorkRoomInvitaionActivity activity;

    RefreshClickListener(WorkRoomInvitaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchMembers();
    }
}
