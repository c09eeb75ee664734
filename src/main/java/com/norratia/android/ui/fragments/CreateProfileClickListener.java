package com.norratia.android.ui.fragments;

import android.view.View;

import com.norratia.android.ui.util.DialogUtils;

/** The create-profile button of a signed-out profile: a profile is made by signing in with the app's account. */
final class CreateProfileClickListener implements View.OnClickListener {
    private final ProfileVideosFragment owner;

    CreateProfileClickListener(ProfileVideosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showFragment(owner.getActivity(), new LoginFragment());
    }
}
