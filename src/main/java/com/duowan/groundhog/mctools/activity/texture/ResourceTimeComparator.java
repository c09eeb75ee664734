/*
 * Sorts McResources newest first by their database time. The raw Comparator casts each argument,
 * so anything that is not a McResources throws ClassCastException.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.model.persistence.McResources;

import java.util.Comparator;

/**
 * Comparator to sort resources by time
 *
 */
class ResourceTimeComparator implements Comparator {
    final TextureSelectActivity activity;

    ResourceTimeComparator(final TextureSelectActivity aActivity) {
        activity = aActivity;
    }

    /**
     * Comparing second against first reverses natural order. If first is the earlier time, the
     * result is positive, so first sorts after second.
     */
    public int compareTime(McResources first, McResources second) {
        return second.getDatabaseTime().compareTo(first.getDatabaseTime());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTime((McResources) first, (McResources) second);
    }
}
