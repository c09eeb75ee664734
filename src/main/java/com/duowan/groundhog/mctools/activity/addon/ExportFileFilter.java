package com.duowan.groundhog.mctools.activity.addon;

import java.io.File;
import java.io.FileFilter;

/**
 * Shows the folders that are not hidden; in import mode (no exportItems) also the ".zip" files,
 * the only kind ImportAddonsTask takes in.
 */
class ExportFileFilter implements FileFilter {
    final AddonExportAndImportActivity activity;

    ExportFileFilter(AddonExportAndImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        if (file.getName().startsWith(".")) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        return activity.exportItems == null && file.getName().endsWith(".zip");
    }
}
