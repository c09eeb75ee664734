package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.persistence.model.McResources;

import java.util.Comparator;

/**
 * Orders my skins by title; a skin without a title comes first.
 */
class SkinNameComparator implements Comparator<McResources> {
    final MySkinListActivity activity;

    SkinNameComparator(MySkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(McResources a, McResources b) {
        String ta = a.getTitle() == null ? "" : a.getTitle();
        String tb = b.getTitle() == null ? "" : b.getTitle();
        return ta.compareTo(tb);
    }
}
