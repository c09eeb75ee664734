package com.norratia.android.ui.fragments;

import android.view.View;

/** The sign-out button of one settings row; the row follows through the auth change it reports. */
final class SignOutClickListener implements View.OnClickListener {
    private final ProfileSettingsFragment owner;
    private final int index;

    SignOutClickListener(ProfileSettingsFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.targets.get(index).logout();
    }
}
