/*
 * Closes the member management screen with a result when its view is tapped, through the
 * activity's finishWithResult.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class MemberManagerAddClickListener implements View.OnClickListener {
    final WorkRoomMemberManagerActivity activity;

    MemberManagerAddClickListener(WorkRoomMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
