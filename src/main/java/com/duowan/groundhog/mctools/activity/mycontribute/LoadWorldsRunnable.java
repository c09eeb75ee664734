/*
 * On the UI thread, copies selectedWorlds into worldItems and refreshes worldAdapter, but only
 * when at least one world qualified.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

class LoadWorldsRunnable implements Runnable {
    final LoadWorldsThread loader;

    LoadWorldsRunnable(LoadWorldsThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.selectedWorlds.size() > 0) {
            loader.activity.worldItems.clear();
            loader.activity.worldItems.addAll(loader.activity.selectedWorlds);
            loader.activity.worldAdapter.notifyDataSetChanged();
        }
    }
}
