/*
 * One button with two roles: in search mode it empties the search input, and otherwise it closes
 * the activity.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class ClearOrFinishClickListener implements View.OnClickListener {
    final WorkRoomInvitaionActivity activity;

    ClearOrFinishClickListener(WorkRoomInvitaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inSearchMode) {
            activity.searchInput.setText("");
        } else {
            activity.finish();
        }
    }
}
