/*
 * Reacts to an authentication change on an UploadFragment. When an account has logged out, it
 * finds the share target with the matching name and unchecks it in the fragment. A login does
 * nothing, and any error is logged instead of thrown.
 */
package com.norratia.android.ui.fragments;

import com.norratia.android.NorratiaLog;

final class AuthChangeRunnable implements Runnable {

    private UploadFragment fragment;
    private boolean loggedIn;
    private String targetName;

    AuthChangeRunnable(UploadFragment f, boolean l, String n) {
        fragment = f;
        loggedIn = l;
        targetName = n;
    }

    @Override
    public final void run() {
        try {
            if (!loggedIn) {
                // find the share target with this name
                int target = -1;
                // Stops at the first non-null target whose name is equal, and skips null slots so
                // getName is never called on them.
                for (int i = 0; i < fragment.shareTargets.length; i++) {
                    if (fragment.shareTargets[i] != null && fragment.shareTargets[i].getName().equals(targetName)) {
                        target = i;
                        break;
                    }
                }

                if (target < 0) {
                    return;
                }

                fragment.uncheckShareTarget(target);
            }
        } catch (Throwable e) {
            NorratiaLog.error("Something went wrong during an authentication change!");
        }
    }
}
