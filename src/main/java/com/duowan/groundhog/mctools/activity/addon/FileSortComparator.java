package com.duowan.groundhog.mctools.activity.addon;

import java.io.File;
import java.util.Comparator;

/**
 * Folders before files, each in name order ignoring case.
 */
class FileSortComparator implements Comparator<File> {
    final AddonExportAndImportActivity activity;

    FileSortComparator(AddonExportAndImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File f1, File f2) {
        if (f1.isDirectory() != f2.isDirectory()) {
            return f1.isDirectory() ? -1 : 1;
        }
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
