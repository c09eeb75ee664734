package com.norratia.android.ui.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.norratia.android.share.ShareRegistry;
import com.norratia.android.share.ShareTarget;

/** A sign-in button: signs in to the user's account (a signed-out profile) or to one settings row's target. */
final class SignInClickListener implements View.OnClickListener {
    private final Fragment owner;
    private final ShareTarget target;

    SignInClickListener(ProfileVideosFragment owner) {
        this.owner = owner;
        this.target = ShareRegistry.getAccountTarget();
    }

    SignInClickListener(ProfileSettingsFragment owner, int index) {
        this.owner = owner;
        this.target = owner.targets.get(index);
    }

    @Override
    public void onClick(View v) {
        target.login(owner.getActivity());
    }
}
