/*
 * Pushes the activity's current world items, resources and reviews, plus the fragment's storage,
 * into addonExportType and refreshes its adapter; it does nothing while addonExportType is null.
 */
package com.duowan.groundhog.mctools.activity.myresource;

class PostUpdateRunnable implements Runnable {
    final AddonResourceFragment holder;

    PostUpdateRunnable(AddonResourceFragment holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.addonExportType != null) {
            holder.addonExportType.setData(holder.activity.getWorldItems(), holder.activity.getMcResources(), holder.activity.getReviews(), holder.storage);
            holder.addonExportType.refreshAdapter();
        }
    }
}
