/*
 * Shows the activity's loading indicator with the str_save_ok text; AddAnimalsRunnable posts it to
 * the UI thread before saving.
 */
package com.duowan.groundhog.mctools.activity.modify;

import com.duowan.groundhog.mctools.R;

class ShowSavedMessageRunnable implements Runnable {
    final AddAnimalsRunnable task;

    ShowSavedMessageRunnable(AddAnimalsRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showLoading3(task.activity.getResources().getString(R.string.str_save_ok));

    }
}
