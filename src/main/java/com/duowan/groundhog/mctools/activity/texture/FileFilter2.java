package com.duowan.groundhog.mctools.activity.texture;

import java.io.File;
import java.io.FileFilter;

/**
 * Shows the folders that are not hidden; when importing (no textureItems) also the ".zip" files,
 * the only kind ImportTask takes in.
 */
class FileFilter2 implements FileFilter {
    final TextureImportActivity activity;

    FileFilter2(TextureImportActivity activity) {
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
        return activity.textureItems == null && file.getName().endsWith(".zip");
    }
}
