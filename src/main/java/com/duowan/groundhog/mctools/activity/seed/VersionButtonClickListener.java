/*
 * Handles taps on the version filter button; each tap shows a newly built VersionSelectDialog
 * through SeedListFragment.showVersionDialog.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.View;

class VersionButtonClickListener implements View.OnClickListener {
    final SeedListFragment fragment;

    VersionButtonClickListener(SeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showVersionDialog();
    }
}
