package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

/**
 * The refresh button: fetches the current script archive again.
 */
class ReflashClickListener implements View.OnClickListener {
    final ScriptLoadActivity activity;

    ReflashClickListener(ScriptLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ReflashJS();
    }
}
