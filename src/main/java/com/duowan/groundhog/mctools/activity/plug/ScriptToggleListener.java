package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

/**
 * Switches one script on or off for the game and keeps the screen's enabled set in step.
 */
class ScriptToggleListener implements WiperCheckedListener {
    final ScriptAdapter adapter;
    final String scriptName;

    ScriptToggleListener(ScriptAdapter adapter, String scriptName) {
        this.adapter = adapter;
        this.scriptName = scriptName;
    }

    @Override
    public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
        ScriptManager.setEnabled(scriptName, checked);
        if (checked) {
            adapter.activity.enabledScripts.add(scriptName);
        } else {
            adapter.activity.enabledScripts.remove(scriptName);
        }
    }
}
