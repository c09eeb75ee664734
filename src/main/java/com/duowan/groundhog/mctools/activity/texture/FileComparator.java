package com.duowan.groundhog.mctools.activity.texture;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the import list by file name, case-sensitive.
 */
class FileComparator implements Comparator<File> {
    final TextureImportActivity activity;

    FileComparator(TextureImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File f1, File f2) {
        return f1.getName().compareTo(f2.getName());
    }
}
