package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.model.persistence.McResources;

import java.util.Comparator;

/**
 * Comparator to sort resources by time
 *
 */
class ResourceTimeComparator implements Comparator {
    /**
     * Orders resources newest first by database time. Both times must be non-null.
     */
    final TextureSelectActivity activity;

    ResourceTimeComparator(final TextureSelectActivity aActivity) {
        activity = aActivity;
    }

    public int compareTime(McResources paramSkin1, McResources paramSkin2) {
        // The arguments are swapped to get descending order.
        return paramSkin2.getDatabaseTime().compareTo(paramSkin1.getDatabaseTime());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareTime((McResources) arg0, (McResources) arg1);
    }
}
