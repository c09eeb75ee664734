package com.norratia.android.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.norratia.android.NorratiaConfig;
import com.norratia.android.ui.util.DialogUtils;

/** Opens the service's terms in the SDK's web page screen. */
final class TermsOfServiceClickListener implements View.OnClickListener {
    private final ProfileSettingsFragment owner;

    TermsOfServiceClickListener(ProfileSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WebviewFragment page = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString("url", NorratiaConfig.getApiBase() + "terms");
        page.setArguments(args);
        DialogUtils.showFragment(owner.getActivity(), page);
    }
}
