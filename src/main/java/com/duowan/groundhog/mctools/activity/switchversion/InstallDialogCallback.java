/*
 * Receives the downgrade dialog's result. When the first argument's text is "1", it clicks the
 * panel's header download button and leaves the follow-up to that button's listener.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import com.selbezo.util.Task;

class InstallDialogCallback implements Task {
    final ShowInstallDialogRunnable owner;

    InstallDialogCallback(final ShowInstallDialogRunnable runnable) {
        super();
        owner = runnable;
    }

    @Override
    public void execute(final Object... args) {
        try {
            if (args != null && args[0].toString().equals("1")) {
                owner.owner.downloadButton.performClick();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
