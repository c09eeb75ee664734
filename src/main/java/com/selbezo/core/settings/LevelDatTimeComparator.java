/*
 * Orders WorldItem entries by the last-modified time of their level.dat file, newest first; it
 * matches FolderTimeComparator except for which file's time is read.
 */
package com.selbezo.core.settings;

import com.selbezo.pesdk.archive.WorldItem;

import java.util.Comparator;

/**
 * level.dat 文件更新时间比较器（新的在前）
 * 
 *
 */
final class LevelDatTimeComparator implements Comparator
{
    public int compareLevelDatTime(WorldItem item1, WorldItem item2)
    {
        Long fileTime1 = item1.getLevelDat().lastModified();
        Long fileTime2 = item2.getLevelDat().lastModified();
        // Reversed comparison: times 50 and 80 give a positive result, so the item at 80 sorts
        // ahead of the one at 50.
        return fileTime2.compareTo(fileTime1);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        // Both arguments are cast without checks, so anything other than a WorldItem throws
        // ClassCastException.
        return compareLevelDatTime((WorldItem) lhs, (WorldItem) rhs);
    }
}
