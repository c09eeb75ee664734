/*
 * Runs on the UI thread after LoadSkinsThread to copy addonResources into mapResources and mark
 * the preselected row.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

class LoadSkinsRunnable implements Runnable {
    final LoadSkinsThread loader;

    LoadSkinsRunnable(LoadSkinsThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Leaves only the selected row checked; a negative position keeps the earlier checks in
        // place.
        if (loader.activity.selectedPosition >= 0) {
            loader.activity.resourceAdapter.getCheckedPositions().clear();
            loader.activity.resourceAdapter.getCheckedPositions().put(loader.activity.selectedPosition, "");
        }

        // If nothing was loaded, the shown list is not changed.
        if (loader.activity.addonResources.size() > 0) {
            loader.activity.mapResources.clear();
            loader.activity.mapResources.addAll(loader.activity.addonResources);
            loader.activity.resourceAdapter.notifyDataSetChanged();
        }
    }
}
