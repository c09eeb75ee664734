/*
 * Forwards a click on any of the member dialog's buttons to the dialog's action listener, using
 * the clicked view's id as the action.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class MemberOptionClickListener implements View.OnClickListener {
    final MemberOptionDialog dialog;

    MemberOptionClickListener(MemberOptionDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.actionListener.onMemberAction(view.getId());
    }
    
}
