/*
 * Click handler for the reload button of ContributeListFragment. It reloads page 1 of whichever
 * tab is checked.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ContributeListFragment fragment;

    RefreshClickListener2(ContributeListFragment contributeListFragment) {
        this.fragment = contributeListFragment;
    }

    public void onClick(View v) {
        this.fragment.refreshCurrentTab();
    }
}
