/*
 * Confirm click that asks the select activity to import the resources currently selected.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class SelectConfirmClickListener implements View.OnClickListener {
    final PluginSelectActivity activity;
    SelectConfirmClickListener(PluginSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.importSelected();
    }
}
