/*
 * Marks which of the dialog's worlds already contain its add-on, then posts a RefreshUiTask to the
 * host activity's UI thread so the dialog can redraw.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.pesdk.archive.WorldItem;

class AddonScanTask implements Runnable {
    final AddonInfoDialog activity;

    AddonScanTask(AddonInfoDialog mcServerPlugInfoDialog) {
        this.activity = mcServerPlugInfoDialog;
    }

    @Override
    public void run() {
        if (activity.worlds != null && activity.worlds.size() > 0) {
            for (WorldItem world : activity.worlds) {
                boolean installed = activity.resourceManager
                        .isInstalledIn(activity.addon, world);
                // The contains check keeps loadedWorlds free of duplicates when the scan runs more
                // than once.
                if (installed && !activity.loadedWorlds.contains(world)) {
                    activity.loadedWorlds.add(world);
                }
            }
        }
        // Posted even when worlds is null or empty, so the UI is still refreshed.
        activity.hostActivity.runOnUiThread(new RefreshUiTask(this));
    }
}
