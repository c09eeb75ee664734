/*
 * Starts a member search when the keyboard's search action fires in the invitation screen's input.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final WorkRoomInvitaionActivity activity;

    SearchEditorActionListener(WorkRoomInvitaionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the IME search action
        if (actionId == 3) {
            activity.searchMembers();
        }
        // Returning true for every action, search or not, marks each one as consumed by this
        // listener.
        return true;
    }
}
