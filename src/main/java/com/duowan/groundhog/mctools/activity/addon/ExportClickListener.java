/*
 * Sends confirm-button clicks on the export screen to AddonExportActivity.exportSelected, which
 * refuses an empty selection.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

class ExportClickListener implements View.OnClickListener {

    final AddonExportActivity activity;

    ExportClickListener(AddonExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exportSelected();
    }
}
