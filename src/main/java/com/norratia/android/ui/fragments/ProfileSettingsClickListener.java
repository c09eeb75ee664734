package com.norratia.android.ui.fragments;

import android.view.View;

import com.norratia.android.ui.util.DialogUtils;

/** The settings button of a profile: opens the accounts and voice overlay settings. */
final class ProfileSettingsClickListener implements View.OnClickListener {
    private final ProfileVideosFragment owner;

    ProfileSettingsClickListener(ProfileVideosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showFragment(owner.getActivity(), new ProfileSettingsFragment());
    }
}
