/*
 * Starts an import on click: with no skinItem map yet it calls importSelectedSkins, otherwise
 * startImport on the existing selection.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

class ImportClickListener implements View.OnClickListener {
    final SkinImportActivity activity;

    ImportClickListener(SkinImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.skinItem == null) {
            activity.importSelectedSkins();
        } else {
            activity.startImport();
        }
    }
}
