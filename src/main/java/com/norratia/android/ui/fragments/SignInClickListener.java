package com.norratia.android.ui.fragments;

import android.view.View;

import com.norratia.android.ui.util.DialogUtils;

/** The sign-in button of a signed-out profile: opens the sign-in screen. */
final class SignInClickListener implements View.OnClickListener {
    private final ProfileVideosFragment owner;

    SignInClickListener(ProfileVideosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showFragment(owner.getActivity(), new LoginFragment());
    }
}
