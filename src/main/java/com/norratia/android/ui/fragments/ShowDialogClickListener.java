/*
 * Opens a new ForgotPasswordFragment through DialogUtils, from the LoginFragment's activity, each
 * time the view is clicked.
 */
package com.norratia.android.ui.fragments;

import android.view.View;

import com.norratia.android.ui.util.DialogUtils;

final class ShowDialogClickListener implements View.OnClickListener {

    private LoginFragment fragment;

    ShowDialogClickListener(LoginFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
    	ForgotPasswordFragment dialog = new ForgotPasswordFragment();
        DialogUtils.showFragment(fragment.getActivity(), dialog); // Show the ForgotPasswordFragment
    }
}
