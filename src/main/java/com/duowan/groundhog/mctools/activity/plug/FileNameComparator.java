package com.duowan.groundhog.mctools.activity.plug;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the import list by file name, case-sensitive, so "B.js" comes before "a.js".
 */
class FileNameComparator implements Comparator<File> {
    final PluginImportActivity activity;

    FileNameComparator(PluginImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File f1, File f2) {
        return f1.getName().compareTo(f2.getName());
    }
}
