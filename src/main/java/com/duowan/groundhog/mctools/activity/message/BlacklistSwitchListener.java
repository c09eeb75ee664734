package com.duowan.groundhog.mctools.activity.message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;

class BlacklistSwitchListener implements WiperCheckedListener {
    final PrivateChatSettingsActivity activity;

    BlacklistSwitchListener(PrivateChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(WiperSwitch switchView, boolean checked) {
        // Blocking from state 0 asks for confirmation first with action 2; unblocking toggles at
        // once. checked is ignored.
        if (activity.blockedState == 0)
            activity.showConfirmDialog(activity.getResources().getString(R.string.blacklist_switch_listener_text), 2);
        else
            activity.toggleBlock();
    }
}
