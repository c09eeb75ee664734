/*
 * Hides a VideoDetailFragment's ad banner when its close control is tapped; GONE also removes the
 * banner's space from the layout.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    AdCloseClickListener(final VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.adView.setVisibility(View.GONE);
    }
}
