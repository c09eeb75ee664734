package com.duowan.groundhog.mctools.activity.plug;

import android.content.Intent;
import android.view.View;

/**
 * "Import other scripts": opens the plugin file import screen.
 */
class OpenScriptsClickListener implements View.OnClickListener {
    final ScriptLoadActivity activity;

    OpenScriptsClickListener(ScriptLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PluginImportActivity.class));
    }
}
