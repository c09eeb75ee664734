/*
 * Comparator that orders resources by database time, newest first.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.model.persistence.McResources;

import java.util.Comparator;

class DatabaseTimeComparator implements Comparator {
    final PluginSelectActivity activity;

    DatabaseTimeComparator(PluginSelectActivity activity) {
        this.activity = activity;
    }

    public int compareByDatabaseTime(McResources o1, McResources o2) {
        // o2's time is compared to o1's, which reverses natural order so later times sort earlier.
        return o2.getDatabaseTime().compareTo(o1.getDatabaseTime());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDatabaseTime((McResources) o1, (McResources) o2);
    }
}
