/*
 * After ResourceHelper renames the world, passes 1 to its task on the UI thread; a null task is
 * skipped.
 */
package com.selbezo.core.world;

class VideoInfoRunnable implements Runnable {
    private final ResourceHelper parent;

    VideoInfoRunnable(ResourceHelper resourceHelper) {
        super();
        parent = resourceHelper;
    }

    public void run() {
        if (parent.task != null) {
            parent.task.execute(1);
        }
    }
}
