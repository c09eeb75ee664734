package com.duowan.groundhog.mctools.activity.plug;

import android.widget.TextView;

import com.selbezo.app.widget.WiperSwitch;

/**
 * One script row: its name and its on/off switch.
 */
class ScriptViewHolder {
    WiperSwitch switchView;
    TextView textView;
    final ScriptAdapter adapter;

    ScriptViewHolder(ScriptAdapter adapter) {
        this.adapter = adapter;
    }
}
