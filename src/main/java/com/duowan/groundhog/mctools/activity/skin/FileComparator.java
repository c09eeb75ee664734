package com.duowan.groundhog.mctools.activity.skin;

import java.io.File;
import java.util.Comparator;

/**
 * Folders before files, each by name without regard to case.
 */
class FileComparator implements Comparator<File> {
    final SkinImportActivity activity;

    FileComparator(SkinImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
