/*
 * Runs on the UI thread after LoadJsItemsThread to copy addonResources into mapResources and mark
 * the preselected row.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

class LoadJsItemsRunnable implements Runnable {
    final LoadJsItemsThread loader;

    LoadJsItemsRunnable(LoadJsItemsThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Resetting the map leaves the selected row as the only checked one; a negative position
        // keeps the earlier checks.
        if (loader.activity.selectedPosition >= 0) {
            loader.activity.resourceAdapter.getCheckedPositions().clear();
            loader.activity.resourceAdapter.getCheckedPositions().put(loader.activity.selectedPosition, "");
        }

        // An empty load leaves the shown list as it was.
        if (loader.activity.addonResources.size() > 0) {
            loader.activity.mapResources.clear();
            loader.activity.mapResources.addAll(loader.activity.addonResources);
            loader.activity.resourceAdapter.notifyDataSetChanged();
        }
    }
}
