/*
 * Shows the saved toast on the UI thread after EntitySaveRunnable writes entities.dat.
 */
package com.selbezo.core.world;

import android.widget.Toast;

import com.selbezo.core.R;

class medalList implements Runnable {
    private final EntitySaveRunnable parent;

    medalList(EntitySaveRunnable entitySaveRunnable) {
        super();
        parent = entitySaveRunnable;
    }

    public void run() {
        Toast.makeText(parent.activity, R.string.saved, Toast.LENGTH_SHORT).show();
    }
}
