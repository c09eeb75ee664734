/*
 * Shows the savefailed toast on the UI thread after PlayRequestRunnable fails to write level.dat.
 */
package com.selbezo.core.world;

import android.widget.Toast;

import com.selbezo.core.R;

class DefinitionDialogListener implements Runnable {
    private final PlayRequestRunnable parent;

    DefinitionDialogListener(PlayRequestRunnable playRequestRunnable) {
        super();
        parent = playRequestRunnable;
    }

    public void run() {
        Toast.makeText(parent.activity, R.string.savefailed, Toast.LENGTH_SHORT).show();
    }
}
