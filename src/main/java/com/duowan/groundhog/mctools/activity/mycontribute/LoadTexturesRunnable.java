/*
 * Runs on the UI thread after LoadTexturesThread to copy addonResources into mapResources and
 * check the preselected row.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

class LoadTexturesRunnable implements Runnable {
    final LoadTexturesThread loader;

    LoadTexturesRunnable(LoadTexturesThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Clearing first leaves at most one checked row; a negative position keeps the earlier
        // checks.
        if (loader.activity.selectedPosition >= 0) {
            loader.activity.resourceAdapter.getCheckedPositions().clear();
            loader.activity.resourceAdapter.getCheckedPositions().put(loader.activity.selectedPosition, "");
        }

        // A load that found nothing leaves the list shown as before.
        if (loader.activity.addonResources.size() > 0) {
            loader.activity.mapResources.clear();
            loader.activity.mapResources.addAll(loader.activity.addonResources);
            loader.activity.resourceAdapter.notifyDataSetChanged();
        }
    }
}
