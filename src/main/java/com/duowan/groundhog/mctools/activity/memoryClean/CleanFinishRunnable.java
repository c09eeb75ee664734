/*
 * Posted by MemoryCleanTask to the activity's handler, so onCleanFinished changes views on the
 * main thread.
 */
package com.duowan.groundhog.mctools.activity.memoryClean;

class CleanFinishRunnable implements Runnable {
    final MemoryCleanActivity activity;

    CleanFinishRunnable(MemoryCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onCleanFinished();
    }
}
