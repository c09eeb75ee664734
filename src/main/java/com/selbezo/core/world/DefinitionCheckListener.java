/*
 * Runs on the UI thread after PlayerHandler fails and passes 1 plus the folder to the task, which
 * must not be null.
 */
package com.selbezo.core.world;

class DefinitionCheckListener implements Runnable {
    private final PlayerHandler parent;

    DefinitionCheckListener(PlayerHandler parent) {
        this.parent = parent;
    }

    public void run() {
        parent.task.execute(1, parent.folder);
    }
}
