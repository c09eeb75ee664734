/*
 * After shareTextView's write fails, passes 0 to its task on the UI thread; a null task is
 * skipped.
 */
package com.selbezo.core.world;

class TaskFailureRunnable implements Runnable {
    private final shareTextView parent;

    TaskFailureRunnable(shareTextView shareTextView) {
        super();
        parent = shareTextView;
    }

    public void run() {
        if (parent.task != null) {
            parent.task.execute(0);
        }
    }
}
