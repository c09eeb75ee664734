/*
 * Runs after the delete-confirmation dialog closes. Only a single parameter whose text is "1"
 * starts a DeleteAddonFilesTask, and the task receives this callback so it can reach the menu
 * listener.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.util.Task;

class ConfirmDialogCallback implements Task {
    final ResourceMenuItemListener owner;

    ConfirmDialogCallback(final ResourceMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute(final Object... params) {
        if (params != null && params.length == 1 && params[0].toString().equals("1")) {
            (new DeleteAddonFilesTask(this)).start();
        }
    }
}
