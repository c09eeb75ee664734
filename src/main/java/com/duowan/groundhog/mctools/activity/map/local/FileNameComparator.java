/*
 * Orders File objects by name, ignoring case, so "A.txt" sorts before "b.txt". compare casts both
 * arguments to File, so any other type throws ClassCastException.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {

    final MapFolderSelectActivity activity;

    FileNameComparator(MapFolderSelectActivity activity) {
        this.activity = activity;
    }

    public int compareNames(File file1, File file2) {
        return file1.getName().compareToIgnoreCase(file2.getName());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareNames((File) first, (File) second);
    }
}
