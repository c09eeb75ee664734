/*
 * Redraws the animal list after AddAnimalsRunnable has changed the data; it is posted through
 * runOnUiThread.
 */
package com.duowan.groundhog.mctools.activity.modify;

class NotifyDataChangedRunnable implements Runnable {
    final AddAnimalsRunnable task;

    NotifyDataChangedRunnable(AddAnimalsRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.animalAdapter.notifyDataSetChanged();
    }
}
