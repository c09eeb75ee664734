/*
 * Orders McResources newest first by comparing b's database time against a's, which reverses the
 * natural order.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.model.persistence.McResources;

import java.util.Comparator;

class SkinResourceTimeComparator implements Comparator {
	final SkinSelectActivity activity;

	SkinResourceTimeComparator(SkinSelectActivity activity) {
        this.activity = activity;
    }

	public int compare(McResources a, McResources b) {
		return b.getDatabaseTime().compareTo(a.getDatabaseTime());

	}

	@Override
	public int compare(Object first, Object second) {
		// This raw Comparator entry point casts both arguments, so an element that is not an
		// McResources throws ClassCastException.
		return compare((McResources) first, (McResources) second);
	}

}
