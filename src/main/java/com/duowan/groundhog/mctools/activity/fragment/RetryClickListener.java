/*
 * Reloads the group list when the fragment's retry button is tapped by calling loadData again,
 * which repeats the network check.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final McResourceGroupFragment fragment;

    RetryClickListener(final McResourceGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.loadData();
    }
}
