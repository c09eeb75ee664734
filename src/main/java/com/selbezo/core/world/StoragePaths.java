/*
 * Shows the savefailed toast on the UI thread when EntitySaveRunnable's write throws.
 */
package com.selbezo.core.world;

import android.widget.Toast;

import com.selbezo.core.R;

class StoragePaths implements Runnable {
    private final EntitySaveRunnable parent;

    StoragePaths(EntitySaveRunnable entitySaveRunnable) {
        super();
        parent = entitySaveRunnable;
    }

    public void run() {
        Toast.makeText(parent.activity, R.string.savefailed, Toast.LENGTH_SHORT).show();
    }
}
