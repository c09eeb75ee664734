/*
 * Runs on the UI thread after LoadDataThread finishes: it hands the fragment's local maps, addons
 * and reviews plus worldPersistence to addonInfoDialog and refreshes it, and does nothing when the
 * dialog is null.
 */
package com.duowan.groundhog.mctools.activity.addon;

class ApplyDataTask implements Runnable {

    final LoadDataThread loader;

    ApplyDataTask(LoadDataThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (this.loader.fragment.addonInfoDialog != null) {
            this.loader.fragment.addonInfoDialog.setData(this.loader.fragment.localMaps, this.loader.fragment.localAddons, this.loader.fragment.localReviews, this.loader.fragment.worldPersistence);
            this.loader.fragment.addonInfoDialog.refreshAdapter();
        }
    }
}
