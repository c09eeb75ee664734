/*
 * Orders File objects by name using String.compareTo, which is case-sensitive and compares UTF-16
 * code units; the stored activity is not used in the comparison.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
	final FolderSelectNativeActivity activity;

	FileNameComparator(FolderSelectNativeActivity folderSelectActivity) {
		activity = folderSelectActivity;

	}

	public int compareByName(File src, File target) {
		return src.getName().compareTo(target.getName());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByName((File) o1, (File) o2);
	}

}
