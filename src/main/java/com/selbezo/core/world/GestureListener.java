/*
 * After VideoEventHandler writes level.dat, passes 1 to its task on the UI thread; a null task is
 * skipped.
 */
package com.selbezo.core.world;

class GestureListener implements Runnable {
    private final VideoEventHandler parent;

    GestureListener(VideoEventHandler eventHandler) {
        super();
        parent = eventHandler;
    }

    public void run() {
        if (parent.task != null) {
            parent.task.execute(1);
        }
    }
}
