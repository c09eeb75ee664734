package com.norratia.android.ui.fragments;

/** Posted on the UI thread after a target's username changed: shows the new name in its row. */
final class UsernameUpdateRunnable implements Runnable {
    private final ProfileSettingsFragment owner;
    private final int index;

    UsernameUpdateRunnable(ProfileSettingsFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.updateUsername(index);
    }
}
