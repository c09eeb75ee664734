/*
 * Dialog button handler for SettingsFragment that unchecks the voice check box held in its
 * voiceOptions, whatever button id is passed.
 */
package com.norratia.android.ui.fragments;

import android.content.DialogInterface;

final class UncheckClickListener implements DialogInterface.OnClickListener {
    private SettingsFragment owner;

    UncheckClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface d, int id) {
        //set the voice check box to be unchecked
        owner.voiceOptions.voiceCheckBox.setChecked(false);
    }
}
