/*
 * After PlayerHandler's rename, passes 0 and the folder to the task on the UI thread; the task
 * must not be null.
 */
package com.selbezo.core.world;

class SeekBarListener implements Runnable {
    private final PlayerHandler parent;

    SeekBarListener(PlayerHandler parent) {
        this.parent = parent;
    }

    public void run() {
        parent.task.execute(0, parent.folder);
    }
}
