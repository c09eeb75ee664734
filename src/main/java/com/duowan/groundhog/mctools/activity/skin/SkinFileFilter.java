package com.duowan.groundhog.mctools.activity.skin;

import java.io.File;
import java.io.FileFilter;

/**
 * What SkinImportActivity lists: folders that are not hidden, and PNG images.
 */
class SkinFileFilter implements FileFilter {
    final SkinImportActivity activity;

    SkinFileFilter(SkinImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return !file.getName().startsWith(".");
        }
        return file.getName().toLowerCase().endsWith(".png");
    }
}
