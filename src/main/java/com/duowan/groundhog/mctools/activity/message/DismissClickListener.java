/*
 * Cancel-button handler for the same confirm dialog. For action 2, the blacklist prompt, it resets
 * the switch from blockedState to undo the user's toggle, then dismisses the dialog for any
 * action.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperSwitch;

class DismissClickListener implements android.view.View.OnClickListener {
    final PrivateChatSettingsActivity activity;
    final int action;

    DismissClickListener(PrivateChatSettingsActivity activity, int i) {
        this.activity = activity;
        action = i;
    }

    @Override
    public void onClick(View view) {
        if (action == 2)
            ((WiperSwitch) activity.findViewById(R.id.private_black_set)).setChecked(activity.blockedState == 1);
        activity.confirmDialog.dismiss();
    }
}
