package com.norratia.android.ui.fragments;

/** Posted on the UI thread after an auth change: shows one settings row as it is now. */
final class TargetRowRunnable implements Runnable {
    private final ProfileSettingsFragment owner;
    private final int index;

    TargetRowRunnable(ProfileSettingsFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.bindTarget(index);
    }
}
