/*
 * Runs on the UI thread after AddonScanTask, refreshing the dialog's button state and then its
 * list adapter.
 */
package com.duowan.groundhog.mctools.activity.addon;

class RefreshUiTask implements Runnable {
    final AddonScanTask scanTask;

    RefreshUiTask(AddonScanTask addonScanTask) {
        this.scanTask = addonScanTask;
    }

    @Override
    public void run() {
        scanTask.activity.updateButtonState();
        scanTask.activity.adapter.notifyDataSetChanged();
    }
}
