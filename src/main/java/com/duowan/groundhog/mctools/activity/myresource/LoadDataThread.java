/*
 * Loads map-related data for MyResourceActivity on a background thread: base type 1 resources,
 * base type 1 reviews and the ordered world list, each replaced by an empty list when null. It
 * then sets needsRefresh and refreshes mapFragment, or addonFragment when there is no mapFragment.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.core.settings.WorldUtil;

import java.util.ArrayList;

class LoadDataThread extends Thread {
	final MyResourceActivity activity;

	LoadDataThread(MyResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// All work is skipped once the activity is finishing.
		if (!activity.isFinishing()) {
			activity.mcResources = activity.resourceDao.listByBaseType(1);
			if (activity.mcResources == null) {
				activity.mcResources = new ArrayList<>();
			}
			activity.reviews = activity.worldDao.getReviewsByBaseTypeId(1);
			if (activity.reviews == null) {
				activity.reviews = new ArrayList<>();
			}
			activity.worldItems = WorldUtil.getWorldItemsOrdered(activity);
			if (activity.worldItems == null) {
				activity.worldItems = new ArrayList<>();
			}
			activity.needsRefresh = true;
			if (activity.mapFragment != null) {
				activity.mapFragment.postRefresh();
			} else if (activity.addonFragment != null) {
				activity.addonFragment.refreshList();
			}
		}
	}

}
