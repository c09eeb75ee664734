/*
 * After shareTextView writes level.dat, passes 1 to its task on the UI thread; a null task is
 * skipped.
 */
package com.selbezo.core.world;

class TaskSuccessRunnable implements Runnable {
    private final shareTextView parent;

    TaskSuccessRunnable(shareTextView shareTextView) {
        super();
        parent = shareTextView;
    }

    public void run() {
        if (parent.task != null) {
            parent.task.execute(1);
        }
    }
}
