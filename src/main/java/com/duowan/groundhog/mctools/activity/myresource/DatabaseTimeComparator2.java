/*
 * Orders resources newest first by database time, so LoadResourcesThread can sort its merged list
 * before the texture handler reorders it.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.model.persistence.McResources;

import java.util.Comparator;

class DatabaseTimeComparator2 implements Comparator<McResources> {
    final LoadResourcesThread loader;

    DatabaseTimeComparator2(LoadResourcesThread loader) {
        this.loader = loader;
    }

    // newest first
    public int compareByTime(McResources object1, McResources object2) {
        // The arguments are swapped against natural order: if object2 is later, the result is
        // positive and object1 sorts after it.
        return object2.getDatabaseTime().compareTo(object1.getDatabaseTime());
    }

    @Override
    public int compare(McResources object1, McResources object2) {
        return compareByTime(object1, object2);
    }
}
