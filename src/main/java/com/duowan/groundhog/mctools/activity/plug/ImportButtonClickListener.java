/*
 * Picks the import path from the activity state: with existingItems null it calls doImport;
 * otherwise it starts the background copy thread over existingItems.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class ImportButtonClickListener implements View.OnClickListener {

    final PluginImportActivity activity;

    ImportButtonClickListener(PluginImportActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.existingItems == null) {
            activity.doImport();
        } else {
            activity.startImportThread();
        }
    }
}
