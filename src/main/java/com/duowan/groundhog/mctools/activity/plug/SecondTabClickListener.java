/*
 * Opens the fragment's version dialog with its typeItems list and the code 7; TabClickListener
 * does the same with versionItems and 1.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class SecondTabClickListener
        implements android.view.View.OnClickListener {

    final ResourceListFragment fragment;

    SecondTabClickListener(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    public void onClick(View view) {
        fragment.showVersionDialog(fragment.typeItems, 7);
    }
}
