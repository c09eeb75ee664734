/*
 * Sort button in the list header: it opens the fragment's selection dialog over versionItems,
 * always passing 2 as the selected position.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class VersionFilterClickListener implements View.OnClickListener {
    final WorkshopListFragment fragment;

    VersionFilterClickListener(WorkshopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showVersionDialog(fragment.versionItems, 2);
    }
}
