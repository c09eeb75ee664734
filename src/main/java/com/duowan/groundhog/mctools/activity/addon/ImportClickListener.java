/*
 * Routes the action button on the file-browser screen by mode. When exportItems is present, the
 * click exports through startExport; when it is absent, it imports through confirmSelection.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

/**
 * 导入或导出点击监听器
 */
class ImportClickListener implements View.OnClickListener {
    final AddonExportAndImportActivity activity;
    ImportClickListener(AddonExportAndImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exportItems == null) {
          activity.confirmSelection();
        } else {
            //导出
            activity.startExport();
        }
    }
}
