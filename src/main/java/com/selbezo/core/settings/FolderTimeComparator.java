/*
 * Orders WorldItem entries by their folder's last-modified time, newest first, through a raw
 * Comparator.
 */
package com.selbezo.core.settings;

import com.selbezo.pesdk.archive.WorldItem;

import java.util.Comparator;

/**
 * 目录更新时间比较器（新的在前）
 * 
 *
 */
final class FolderTimeComparator implements Comparator
{
    public int compareFolderTime(WorldItem item1, WorldItem item2)
    {
        Long folderTime1 = item1.getFolder().lastModified();
        Long folderTime2 = item2.getFolder().lastModified();
        // Comparing the second time against the first reverses the order: folder times 200 and 100
        // give a negative result, so the item at 200 sorts first.
        return folderTime2.compareTo(folderTime1);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        // Both arguments are cast without checks, so anything other than a WorldItem throws
        // ClassCastException.
        return compareFolderTime((WorldItem) lhs, (WorldItem) rhs);
    }
}
