/*
 * Runs on the UI thread after ResourceHelper fails. It passes 0 to the task, or shows the
 * savefailed toast when there is no task.
 */
package com.selbezo.core.world;

import android.widget.Toast;

import com.selbezo.core.R;

class CommunityApiClient implements Runnable {
    private final ResourceHelper parent;

    CommunityApiClient(ResourceHelper resourceHelper) {
        super();
        parent = resourceHelper;
    }

    public void run() {
        if (parent.task != null) {
            parent.task.execute(0);
        } else {
            Toast.makeText(parent.activity, R.string.savefailed, Toast.LENGTH_SHORT).show();
        }
    }
}
