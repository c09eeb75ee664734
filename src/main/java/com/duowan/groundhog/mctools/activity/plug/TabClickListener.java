/*
 * Opens the fragment's version dialog with its versionItems list and the code 1;
 * SecondTabClickListener uses typeItems and 7.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class TabClickListener
        implements android.view.View.OnClickListener {

    final ResourceListFragment fragment;

    TabClickListener(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    public void onClick(View view) {
        fragment.showVersionDialog(fragment.versionItems, 1);
    }
}
