/*
 * Copies the plug switch state into both the floating-window preference and the dialog's
 * plugState.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.Constant;

class PlugSwitchListener implements WiperCheckedListener {
    final McResourceDialog dialog;
    PlugSwitchListener(McResourceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
        PrefsStore.setFloatingWindowStatus(dialog.context, checked);
        // On gives Constant.startMcWithPlug and off gives -1, the value McResourceDialog passes to
        // onConfirm.
        dialog.plugState = checked ? Constant.startMcWithPlug:-1;
    }
}
