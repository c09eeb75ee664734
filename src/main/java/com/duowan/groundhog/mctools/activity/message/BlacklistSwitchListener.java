package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;

class BlacklistSwitchListener implements WiperCheckedListener {
    final PrivateChatSettingsActivity activity;

    BlacklistSwitchListener(PrivateChatSettingsActivity privatechatsettingsactivity) {
        activity = privatechatsettingsactivity;
    }

    @Override
    public void onCheckedChanged(WiperSwitch wiperswitch, boolean flag) {
        // Blocking from state 0 asks for confirmation first with action 2; unblocking toggles at
        // once. flag is ignored.
        if (activity.blockedState == 0)
            activity.showConfirmDialog(activity.getResources().getString(0x7f0703d9), 2);
        else
            activity.toggleBlock();
    }
}
