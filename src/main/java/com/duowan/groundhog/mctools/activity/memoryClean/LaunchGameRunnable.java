/*
 * Starts the game after cleaning. If startType equals Constant.startMcInternal it calls
 * openMinecraftPe; otherwise it calls launchGameOrFallback. Both calls get the task's host
 * activity.
 */
package com.duowan.groundhog.mctools.activity.memoryClean;

import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.Constant;

class LaunchGameRunnable implements Runnable {
    final MemoryCleanTask task;

    LaunchGameRunnable(MemoryCleanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.startType.equals(Constant.startMcInternal)) {
            ToolUtils.openMinecraftPe(task.hostActivity);
        } else {
            ToolUtils.launchGameOrFallback(task.hostActivity);
        }
    }
}
