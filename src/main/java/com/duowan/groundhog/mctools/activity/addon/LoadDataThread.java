/*
 * Loads the addon screen's local data off the UI thread: addons and reviews of base type 1, and
 * the ordered world list. Each is replaced by an empty list when its source returns null. It then
 * posts ApplyDataTask to the UI thread if the activity is still set.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.core.settings.WorldUtil;

import java.util.ArrayList;

class LoadDataThread extends Thread {

    final AddonManagerFragment fragment;

    LoadDataThread(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.localAddons = this.fragment.resourcePersistence.listAllByBaseType(1);
        if (this.fragment.localAddons == null) {
            this.fragment.localAddons = new ArrayList();
        }
        this.fragment.localReviews = this.fragment.worldPersistence.getReviewsByBaseTypeId(1);
        if (this.fragment.localReviews == null) {
            this.fragment.localReviews = new ArrayList();
        }
        this.fragment.localMaps = WorldUtil.getWorldItemsOrdered(this.fragment.activity);
        if (this.fragment.localMaps == null) {
            this.fragment.localMaps = new ArrayList();
        }
        if (this.fragment.activity != null) {
            this.fragment.activity.runOnUiThread(new ApplyDataTask(this));
        }
    }
}
