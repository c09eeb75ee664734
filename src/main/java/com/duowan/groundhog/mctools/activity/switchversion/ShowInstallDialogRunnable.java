/*
 * Shows a two-button dialog with the mc_isDowngraded message and confirm and cancel labels, then
 * hands the choice to InstallDialogCallback. downloadAndInstall posts it through runOnUiThread, so
 * the dialog is built on the main thread whichever thread ran the download.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;

class ShowInstallDialogRunnable implements Runnable {
    final GameVersionPanel owner;

    ShowInstallDialogRunnable(final GameVersionPanel panel) {
        super();
        owner = panel;
    }

    @Override
    public void run() {
        DialogFactory.showTwoButtonDialog(owner.activity, owner.activity.getResources()
                                                  .getString(R.string.mc_isDowngraded), owner.activity.getResources()
                                                  .getString(R.string.confirm), owner.activity.getResources()
                                                  .getString(R.string.cancel), new InstallDialogCallback(this));
    }
}
