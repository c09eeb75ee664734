/*
 * Reload button on the apply page's no-network panel; it repeats the network check and load in
 * loadPage.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NetApplyEnterFragment fragment;

    RetryClickListener(final NetApplyEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.loadPage();
    }
}
