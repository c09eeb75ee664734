/*
 * Run on the UI thread after loading: shows the content, hides the progress bar and redraws the
 * animal list with the loaded data.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;

class RefreshListRunnable implements Runnable {
    final LoadAnimalsRunnable task;

    RefreshListRunnable(LoadAnimalsRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.contentLayout.setVisibility(View.VISIBLE);
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.animalAdapter.notifyDataSetChanged();
    }
}
