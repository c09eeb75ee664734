/*
 * Shows the savefailed toast on the UI thread when VideoEventHandler's write throws; the task is
 * not told.
 */
package com.selbezo.core.world;

import android.widget.Toast;

import com.selbezo.core.R;

class blacklistView implements Runnable {
    private final VideoEventHandler parent;

    blacklistView(VideoEventHandler eventHandler) {
        super();
        parent = eventHandler;
    }

    public void run() {
        Toast.makeText(parent.activity, R.string.savefailed, Toast.LENGTH_SHORT).show();
    }
}
